/*
 * Pairs a Class with a Converter; every instance, whatever its type, takes its converter from the
 * static H_2.a.
 */
package app.typed;

import functions.Converter;

import androidx.lifecycle.H_2;

public final class TypeToken {
    public final Class type;
    public final Converter converter;

    public TypeToken(Class type) {
        this.type = type;
        this.converter = H_2.a;
    }
}
