package app.web;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import swipe.ChildScrollCallback;
import swipe.RefreshListener;

import online.mivivio.client.MainActivity;

/**
 * Holds the activity for the refresh and child-scroll callbacks.
 */
public final class MainActivityHolder implements RefreshListener, ChildScrollCallback {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.binding.webView.reload();
    }

    /**
     * The refresh layout's child is the frame around the WebView, so the WebView's own scroll
     * decides.
     */
    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return this.activity.binding.webView.getScrollY() > 0;
    }
}
