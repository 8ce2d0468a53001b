/*
 * Unchecked exception that carries both a message and the fragment it concerns; the fragment
 * passes through Checks.checkParameter before being stored.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import intrinsics.Checks;

public final class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Checks.checkParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
