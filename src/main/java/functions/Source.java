package functions;

/**
 * A value made with no input.
 */
public interface Source {
    /**
     * May return null; Empty always does, and LazyHolder keeps a null without asking again.
     */
    Object invoke();
}
