package functions;

/**
 * Turns one value into another.
 */
public interface Converter {
    /**
     * May return null; ObserverIterator treats null as the end.
     */
    Object invoke(Object value);
}
