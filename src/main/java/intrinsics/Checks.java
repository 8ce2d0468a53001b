/*
 * Static guards that throw a message naming the value at fault. A null parameter or expression
 * result becomes a NullPointerException, and an unset late-initialized property becomes an
 * IllegalStateException.
 */
package intrinsics;

/**
 * Null and equality checks shared by the app's classes.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /**
     * Null-safe equality: null equals only null; otherwise the first value's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
