/*
 * A shared Source whose invoke returns null; the private constructor leaves INSTANCE as its single
 * instance.
 */
package sources;

import functions.Source;

/**
 * The source that gives nothing.
 */
public final class Empty implements Source {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
