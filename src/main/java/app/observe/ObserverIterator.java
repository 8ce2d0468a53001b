/*
 * Walks a chain of values lazily. The first hasNext or next call runs the initial source once.
 * Each next hands back the held value after first replacing it with the converter's result for
 * that value, so the converter always runs one step ahead of the caller. A null from either the
 * source or the converter ends the walk.
 */
package app.observe;

import functions.Converter;
import functions.Source;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the initial source's value, then each value the converter gives for the one before, and
 * ends at the first null.
 */
public final class ObserverIterator implements Iterator {
    private final Source initialSource;
    private final Converter nextConverter;
    private Object nextValue;
    private boolean started;

    public ObserverIterator(ObserverIterable iterable) {
        this(iterable.initialSource, iterable.nextConverter);
    }

    public ObserverIterator(Source initialSource, Converter nextConverter) {
        this.initialSource = initialSource;
        this.nextConverter = nextConverter;
    }

    @Override
    public final boolean hasNext() {
        // The started flag makes the source run exactly once, even when it returns null; later
        // calls only re-check the held value.
        if (!this.started) {
            this.started = true;
            this.nextValue = this.initialSource.invoke();
        }
        return this.nextValue != null;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = this.nextValue;
        // The converter runs before the current value is returned, so taking the last value
        // already calls the converter once more to find the null.
        this.nextValue = this.nextConverter.invoke(value);
        return value;
    }
}
