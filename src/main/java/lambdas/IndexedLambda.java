package lambdas;

/**
 * A shared lambda told apart by its index.
 */
public final class IndexedLambda {
    public final int index;

    public IndexedLambda(int index) {
        // The index is set once; it is what tells instances apart.
        this.index = index;
    }
}
