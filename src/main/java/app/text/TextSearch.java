/*
 * Abstract link over TextSearchBase in the text class chain, with no members of its own.
 */
package app.text;

public abstract class TextSearch extends TextSearchBase {
}
