/*
 * Iterable whose initial source is Empty.INSTANCE and whose next converter is the owner passed in;
 * each iterator() call builds a fresh ObserverIterator over this object.
 */
package app.observe;

import functions.Converter;
import functions.Source;

import androidx.activity.u_2;

import sources.Empty;

import java.util.Iterator;

public final class ObserverIterable implements ObservableSource {
    public final Source initialSource;
    public final Converter nextConverter;

    public ObserverIterable(u_2 owner) {
        this.initialSource = Empty.INSTANCE;
        this.nextConverter = owner;
    }

    @Override
    public final Iterator iterator() {
        return new ObserverIterator(this);
    }
}
