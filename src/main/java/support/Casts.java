package support;

public final class Casts {
    private Casts() {
    }

    /**
     * Hands the value on unchanged, for the caller to cast.
     */
    public static Object castValue(Object value) {
        // No check here; a wrong type fails only at the caller's cast.
        return value;
    }
}
