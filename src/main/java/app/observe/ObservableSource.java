/*
 * An Iterable type that adds no members of its own.
 */
package app.observe;

public interface ObservableSource extends Iterable {
}
