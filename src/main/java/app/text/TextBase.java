/*
 * Abstract layer over TextRoot that adds no members of its own.
 */
package app.text;

import textbase.TextRoot;

public abstract class TextBase extends TextRoot {
}
