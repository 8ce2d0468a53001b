package textbase;

/**
 * The root of the text helpers' base classes; it has no members.
 */
public abstract class TextRoot {
}
