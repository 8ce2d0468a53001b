package collection;

/**
 * Entries kept by index: size counts the entries held in values.
 */
public final class SparseStore {
    /**
     * Starts empty: size 0 and a zero-length values array.
     */
    public int size;
    public Object[] values = new Object[0];
}
