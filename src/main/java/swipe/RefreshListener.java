/*
 * Gives SwipeRefreshLayout's refresh listener a name in this package.
 */
package swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
