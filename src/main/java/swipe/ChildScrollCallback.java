/*
 * Gives SwipeRefreshLayout's child-scroll-up callback a name in this package.
 */
package swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ChildScrollCallback extends SwipeRefreshLayout.OnChildScrollUpCallback {
}
