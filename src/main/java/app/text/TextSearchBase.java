package app.text;

/**
 * Holds no members of its own; everything comes from TextCore.
 */
public abstract class TextSearchBase extends TextCore {
}
