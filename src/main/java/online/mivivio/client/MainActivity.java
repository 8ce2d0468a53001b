/*
 * Hosts a single WebView inside a swipe-refresh container: onCreate builds a view binding from the
 * inflated layout, sets cookie and web settings, attaches the client, download, touch, retry,
 * refresh and back-press handlers, then either restores saved WebView state or loads the start
 * page. The public helpers resetLoadingState, showError and openInBrowser update the loading and
 * error panels through the shared binding. A main-thread handler and one timeout runnable are
 * shared by resetLoadingState and onDestroy, which both cancel it. onCreate must complete before
 * any other method runs, because each one reads the binding.
 */
package online.mivivio.client;

import app.api.Api26Settings;

import app.callbacks.TaggedClickListener;
import app.callbacks.TaggedRunnable;
import app.callbacks.TaggedTouchListener;

import app.compat.CompatActivity;
import app.compat.ContextAvailableHandler;

import app.lazy.LazyHolder;

import app.range.IntProgression;
import app.range.IntProgressionIterator;
import app.range.IntRange;

import app.state.DelegateStateProvider;

import app.ui.MainBinding;

import app.views.ViewFinder;

import app.web.ActivityAction;
import app.web.ActivityDownloadListener;
import app.web.ActivityWebViewClient;
import app.web.BackPressHandler;
import app.web.MainActivityHolder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collection;
import java.util.NoSuchElementException;

public final class MainActivity extends CompatActivity {
    /**
     * Null until onCreate assigns it, and every other method here dereferences it without a check.
     */
    public MainBinding binding;
    public float lastProgress;
    public long lastRetryTime;
    public final long timeoutMs = 5000;

    public boolean pageLoading = false;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where the views may
     * be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * removeCallbacks matches by instance, so this one object must be the one posted and later
     * removed.
     */
    public final TaggedRunnable timeoutRunnable = new TaggedRunnable(3, this);

    public final LazyHolder backPressedCallback = new LazyHolder(new ActivityAction(this, 0));

    public boolean errorShown;

    public MainActivity() {
        // Saved-state provider and context listener of the compat base activity.
        savedStateController.registry.registerProvider("androidx:appcompat", new DelegateStateProvider(this));
        addContextAvailableListener(new ContextAvailableHandler(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, then installed as the content view once every
        // child has been found.
        View view = getLayoutInflater().inflate(2131427356, null, false);
        // Look up every child view; the first missing one is reported by its id.
        MainBinding binding = null;
        // missingId holds the id being looked up, so when a lookup fails it already names that
        // view. For example, if the retry button is absent, the else branch sets 2131231053 and
        // the exception reports that resource name.
        int missingId = 2131230876;
        LinearLayout errorLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131230876);
        if (errorLayout != null) {
            missingId = 2131230877;
            TextView errorText = (TextView) ViewFinder.findChildViewById(view, 2131230877);
            if (errorText != null) {
                missingId = 2131230878;
                if (ViewFinder.findChildViewById(view, 2131230878) != null) {
                    missingId = 2131231042;
                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, 2131231042);
                    if (progressBar != null) {
                        // The inflated root itself must be a SwipeRefreshLayout or this cast
                        // throws; the same object is passed to MainBinding in two positions.
                        SwipeRefreshLayout root = (SwipeRefreshLayout) view;
                        LinearLayout loadingLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131231049);
                        if (loadingLayout != null) {
                            TextView loadingText = (TextView) ViewFinder.findChildViewById(view, 2131231050);
                            if (loadingText != null) {
                                ProgressBar loadingProgress = (ProgressBar) ViewFinder.findChildViewById(view, 2131231051);
                                if (loadingProgress != null) {
                                    Button retryButton = (Button) ViewFinder.findChildViewById(view, 2131231053);
                                    if (retryButton != null) {
                                        WebView childWebView = (WebView) ViewFinder.findChildViewById(view, 2131231177);
                                        if (childWebView != null) {
                                            binding = new MainBinding(root, errorLayout, errorText, progressBar, root,
                                                    loadingLayout, loadingText, loadingProgress, retryButton,
                                                    childWebView);
                                        } else {
                                            missingId = 2131231177;
                                        }
                                    } else {
                                        missingId = 2131231053;
                                    }
                                } else {
                                    missingId = 2131231051;
                                }
                            } else {
                                missingId = 2131231050;
                            }
                        } else {
                            missingId = 2131231049;
                        }
                    }
                }
            }
        }
        // binding is still null whenever any lookup in the chain above failed.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = binding;
        setContentView(binding.root);

        WebView webView = binding.webView;

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // First-party cookies are kept while third-party cookies are refused for this WebView.
        cookieManager.setAcceptThirdPartyCookies(webView, false);

        WebSettings s = webView.getSettings();
        // JavaScript and DOM storage are on, file and content access are off, HTTP resources on
        // HTTPS pages are blocked, and media may play without a tap.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(false);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        s.setMediaPlaybackRequiresUserGesture(false);
        // Api26Settings is called only on API 26 or later, so it may use settings that older
        // releases lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Settings.apply(s);
        }
        // The token is appended to the default user agent rather than replacing it, so pages still
        // see the normal WebView string.
        String base = s.getUserAgentString();
        s.setUserAgentString(base + " GameWrapper/1.3");

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setDownloadListener(new ActivityDownloadListener(this));

        binding.retryButton.setOnClickListener(new TaggedClickListener(3, this));


        // Passing the activity as lifecycle owner ties the callback to it, so the dispatcher drops
        // it once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(
                this,
                new BackPressHandler(this)
        );

        // So large a distance keeps the pull gesture from triggering a refresh.
        binding.swipeRefresh.setDistanceToTriggerSync(536870911);
        // A fully transparent colour hides the refresh spinner.
        binding.swipeRefresh.setColorSchemeColors(Color.TRANSPARENT);
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT);
        binding.swipeRefresh.setRefreshing(false);

        binding.swipeRefresh.setOnRefreshListener(new MainActivityHolder(this));
        binding.swipeRefresh.setOnChildScrollUpCallback(new MainActivityHolder(this));


        binding.webView.setOnTouchListener(new TaggedTouchListener(1, this));

        // Restoring from the bundle keeps the history written by onSaveInstanceState; the start
        // URL is loaded only when there is no saved state.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState);
        } else {
            binding.webView.loadUrl("https://portal.example/");
        }
    }

    /**
     * Removing the pending timeout stops a finished or failed load from later firing a stale
     * timeout.
     */
    public final void resetLoadingState() {
        // Clearing the flags, hiding the panel, zeroing the bar and resetting the text lets the
        // next load start from a clean loading panel.
        this.pageLoading = false;
        this.errorShown = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.binding.loadingLayout.setVisibility(View.GONE);
        this.binding.loadingProgress.setProgress(0);
        String string = getString(R.string.loading_text);
        this.binding.loadingText.setText(string);
    }

    public final void openInBrowser(Uri uri) {
        // ACTION_VIEW lets the system choose an app for the URI; if none can handle it, the error
        // panel is shown instead of the exception escaping.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showError(getString(R.string.error_browser));
        }
    }

    /**
     * The spinner and refresh indicator are hidden before
     * the error panel is shown.
     */
    public final void showError(String reason) {
        this.binding.progressBar.setVisibility(View.GONE);
        this.binding.swipeRefresh.setRefreshing(false);
        this.binding.errorLayout.setVisibility(View.VISIBLE);

        // A reason made only of whitespace counts as missing.
        if (reason != null) {
            // The loop walks indices 0 to length-1 by hand. When the index reaches last,
            // hasRemaining is cleared so the loop ends after that character. For "  " every
            // character is whitespace, so blank stays true and the unknown-error string is used;
            // for " a" index 1 is non-whitespace and the reason is kept. An empty string skips the
            // loop and is treated as blank.
            boolean blank = true;
            if (reason.length() != 0) {
                IntProgression indices = new IntRange(0, reason.length() - 1, 1);
                if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                    IntProgressionIterator iterator = (IntProgressionIterator) indices.iterator();
                    while (iterator.hasRemaining) {
                        int index = iterator.nextValue;
                        if (index == iterator.last) {
                            if (!iterator.hasRemaining) {
                                throw new NoSuchElementException();
                            }
                            iterator.hasRemaining = false;
                        } else {
                            iterator.nextValue = iterator.step + index;
                        }
                        char charAt = reason.charAt(index);
                        if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                            blank = false;
                            break;
                        }
                    }
                }
            }
            if (blank) {
                reason = null;
            }
        }
        if (reason == null) {
            reason = getString(R.string.error_unknown);
        }
        // The chosen reason, or the fallback, is formatted into the description template before
        // being shown.
        String string = getString(R.string.error_description, reason);

        this.binding.errorText.setText(string);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending runnable and message on this handler, the timeout
        // included, so none can touch views after destruction.
        this.handler.removeCallbacksAndMessages(null);
        // Loading is halted before the base class tears the activity down.
        this.binding.webView.stopLoading();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView history is written into the same bundle that onCreate later passes to
        // restoreState.
        this.binding.webView.saveState(outState);
    }
}
