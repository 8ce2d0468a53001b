package app.views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Finds the view with this id among root's descendants, not root itself; null when none has it.
     */
    public static View findChildViewById(View root, int id) {
        // A view that is not a ViewGroup has no children to search, so it gives null even if its
        // own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int index = 0; index < group.getChildCount(); index++) {
            // Children are searched in order, each through its own subtree; the first match wins.
            View found = group.getChildAt(index).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
