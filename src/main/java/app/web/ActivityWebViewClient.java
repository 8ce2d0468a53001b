/*
 * Keeps MainActivity's loading UI in step with WebView page loads and decides which links stay
 * inside the WebView. onPageStarted shows the progress bar, hides the error panel, sets
 * pageLoading and restarts the timeout runnable on the activity's handler. onPageFinished hides
 * the loading views and calls resetLoadingState. Main-frame errors go to showError.
 * shouldOverrideUrlLoading keeps https links to the listed hosts inside and sends all other links
 * to openInBrowser.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import intrinsics.Checks;

import app.ui.MainBinding;

import online.mivivio.client.MainActivity;

public final class ActivityWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public ActivityWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        MainActivity mainActivity = this.activity;
        MainBinding mainBinding = mainActivity.binding;
        // binding is read again before each view access, and each null check goes to
        // Checks.throwUninitialized followed by throw null, so an unset binding ends the callback
        // instead of skipping one update.
        if (mainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // The top bar, refresh indicator and loading overlay are hidden once a page finishes; an
        // error panel shown for it stays.
        mainBinding.progressBar.setVisibility(View.GONE);
        MainBinding mainBinding2 = mainActivity.binding;
        if (mainBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        mainBinding2.swipeRefresh.setRefreshing(false);
        MainBinding mainBinding3 = mainActivity.binding;
        if (mainBinding3 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        mainBinding3.loadingLayout.setVisibility(View.GONE);
        MainBinding mainBinding4 = mainActivity.binding;
        if (mainBinding4 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // The overlay's progress goes back to 0 so the next load's overlay starts from empty.
        mainBinding4.loadingProgress.setProgress(0);
        MainBinding mainBinding5 = mainActivity.binding;
        if (mainBinding5 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // Resets the loading text to the resource text, as resetLoadingState does, which then ends
        // the load and its timeout.
        String string = mainActivity.getString(2131689637);
        mainBinding5.loadingText.setText(string);
        mainActivity.resetLoadingState();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        MainActivity mainActivity = this.activity;
        MainBinding mainBinding = mainActivity.binding;
        if (mainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // Shows the top bar at 10 so progress is visible right away, and hides the error panel from
        // before.
        mainBinding.progressBar.setVisibility(View.VISIBLE);
        MainBinding mainBinding2 = mainActivity.binding;
        if (mainBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        mainBinding2.progressBar.setProgress(10);
        MainBinding mainBinding3 = mainActivity.binding;
        if (mainBinding3 != null) {
            mainBinding3.errorLayout.setVisibility(View.GONE);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // A load that has not finished after timeoutMs fails with the timeout error.
        mainActivity.pageLoading = true;
        // Removing the runnable before posting keeps a single pending timeout, so a page start
        // that follows another restarts the timer instead of adding a second one.
        mainActivity.handler.removeCallbacks(mainActivity.timeoutRunnable);
        mainActivity.handler.postDelayed(mainActivity.timeoutRunnable, mainActivity.timeoutMs);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        CharSequence description;
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failures of sub-resources are ignored; only a main-frame error reaches showError, and a
        // null request counts as not main-frame.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            String str = null;
            // getDescription needs API 23 (M); on older versions, or when the error or its
            // description is null, showError receives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webResourceError != null && (description = webResourceError.getDescription()) != null) {
                str = description.toString();
            }
            this.activity.showError(str);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        String host;
        String str;
        // A null request or URL returns false, which leaves the load to the WebView.
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        if (url == null) {
            return false;
        }
        String scheme = url.getScheme();
        if (scheme != null) {
            // The scheme is compared in lowercase with Locale.ROOT, so "HTTPS" also counts and
            // locale-specific case rules cannot change the result.
            String lowerCase = scheme.toLowerCase(Locale.ROOT);
            Checks.checkExpressionValue(lowerCase, "toLowerCase(...)");
            str = lowerCase;
        } else {
            str = null;
        }
        MainActivity mainActivity = this.activity;
        // Only https pages of the own hosts stay inside the WebView; everything else is opened externally.
        if (Checks.areEqual(str, "https")) {
            String rawHost = url.getHost();
            if (rawHost != null) {
                String lowerCase = rawHost.toLowerCase(Locale.ROOT);
                Checks.checkExpressionValue(lowerCase, "toLowerCase(...)");
                host = lowerCase;
            } else {
                // A missing host becomes the empty string, which matches none of the hosts, so the
                // link goes to the browser.
                host = "";
            }
            if (host.equals("playhub.example") || host.endsWith(".playhub.example") || host.equals("playhub-mirror.example") || host.endsWith(".playhub-mirror.example")) {
                return false;
            }
        }
        mainActivity.openInBrowser(url);
        return true;
    }
}
