package app.text;

/**
 * Holds no members of its own; everything comes from TextBase.
 */
public abstract class TextSearchBase extends TextBase {
}
