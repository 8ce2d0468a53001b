/*
 * Walks from first toward last by step. hasRemaining is the only end signal, which relies on last
 * already being aligned by IntProgression so that whole steps hit it exactly.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, markers.Marker {
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = false;
        if (step > 0 ? first <= last : first >= last) {
            hasElements = true;
        }
        this.hasRemaining = hasElements;
        // For an empty progression nextValue is set to last, so next() takes the value == last
        // branch and throws because hasRemaining is false.
        this.nextValue = hasElements ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final Object next() {
        int value = this.nextValue;
        // Reaching last clears hasRemaining instead of adding the step, so last is returned once
        // and the value never moves past it; this avoids int overflow near the limits.
        if (value == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.nextValue += this.step;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
