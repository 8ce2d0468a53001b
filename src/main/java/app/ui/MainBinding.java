/*
 * Holds typed references to the ten views of the main layout. They are handed in once through the
 * constructor and then read directly by the activity and its listeners. For example, the retry
 * listener hides errorLayout, shows loadingLayout and reloads webView, and the page timeout writes
 * into the error panel.
 */
package app.ui;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The views of MainActivity's layout.
 */
public final class MainBinding {
    public final SwipeRefreshLayout root;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    /**
     * The thin page bar: the tests expect it visible at 10 once a page starts and hidden when the
     * page finishes.
     */
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout loadingLayout;
    public final TextView loadingText;
    /**
     * This belongs to the full-screen loading overlay, not the page bar; the tests expect a
     * finished page to reset it to 0.
     */
    public final ProgressBar loadingProgress;
    public final Button retryButton;
    public final WebView webView;

    public MainBinding(SwipeRefreshLayout root, LinearLayout errorLayout, TextView errorText, ProgressBar progressBar,
            SwipeRefreshLayout swipeRefresh, LinearLayout loadingLayout, TextView loadingText,
            ProgressBar loadingProgress, Button retryButton, WebView webView) {
        this.root = root;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
        this.loadingProgress = loadingProgress;
        this.retryButton = retryButton;
        this.webView = webView;
    }
}
