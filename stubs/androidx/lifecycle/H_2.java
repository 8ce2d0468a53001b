package androidx.lifecycle;

import functions.Converter;

/**
 * Stand-in for the lifecycle library's shared converter: it hands a value on unchanged.
 */
public final class H_2 implements Converter {
    public static final H_2 a = new H_2();

    @Override
    public final Object invoke(Object value) {
        return value;
    }
}
