/*
 * Robolectric tests that launch MainActivity and call the WebViewClient and download listener it
 * installed on its WebView directly, then read the binding's views and the activity's flags. They
 * cover link routing, downloads, the progress bar and loading overlay, main-frame errors and their
 * text, the page-load timeout, the retry button, pull-to-refresh with its scroll check, and touch
 * focus. The request and error helpers at the end build the minimal platform objects these
 * callbacks take.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import online.mivivio.client.MainActivity;
import online.mivivio.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Page loading, errors, refresh and link routing, through the clients MainActivity sets on its
 * WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void launch() {
        // setup() drives the activity through creation and resume, so the binding and the
        // WebView's clients exist before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.binding.webView;
        // The shadow exposes the client the activity set on the WebView, so page events can be
        // fired at it directly.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void ownHttpsHostsStayOthersOpenOutside() {
        // These are https URLs on the app's own host: with a host in different letter case, a www
        // prefix, a mirror host and a subdomain of the mirror. Each must stay in the WebView,
        // meaning the override returns false and no activity is started.
        String[] inside = {"https://playhub.example/a", "https://PlayHub.example/", "https://www.playhub.example/",
                "https://playhub-mirror.example/", "https://cdn.playhub-mirror.example/x"};
        for (String url : inside) {
            assertFalse(url, client.shouldOverrideUrlLoading(webView, request(url, true)));
            assertNull(url, shadowOf(activity).getNextStartedActivity());
        }
        // These must leave the WebView: the own host over plain http, a host that only ends in the
        // same letters, a foreign host, and a mailto link. Each returns true and starts an
        // ACTION_VIEW intent carrying the exact URL.
        String[] outside = {"http://playhub.example/", "https://xplayhub.example/", "https://other.example/",
                "mailto:someone@playhub.example"};
        for (String url : outside) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, request(url, true)));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
    }

    @Test
    public void linkWithNoBrowserShowsBrowserError() {
        // checkActivities makes Robolectric fail any start of an intent that no activity resolves,
        // which stands in for a device without a browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The link is still reported as handled, and the error panel shows the browser message
        // inside the error description format.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/", true)));
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        assertEquals(activity.getString(R.string.error_description, activity.getString(R.string.error_browser)),
                activity.binding.errorText.getText().toString());
    }

    @Test
    public void downloadOpensOutside() {
        // The download is handed to another app as an ACTION_VIEW of its URL; the mime type passed
        // here does not appear in the intent's data.
        shadowOf(webView).getDownloadListener()
                .onDownloadStart("https://cdn.example/game.apk", "agent", "attachment", "application/zip", 10);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://cdn.example/game.apk", started.getDataString());
    }

    @Test
    public void pageStartShowsBarAndFinishResetsLoadingOverlay() {
        // The panel is made visible first, so the test can show that starting a page hides it.
        activity.binding.errorLayout.setVisibility(View.VISIBLE);
        client.onPageStarted(webView, "https://portal.example/", null);
        assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
        assertEquals(10, activity.binding.progressBar.getProgress());
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertTrue(activity.pageLoading);

        // The refresh spinner, overlay progress and text are set to non-default values so the test
        // can observe that finishing a page resets all of them.
        activity.binding.swipeRefresh.setRefreshing(true);
        activity.binding.loadingProgress.setProgress(40);
        activity.binding.loadingText.setText("40%");
        client.onPageFinished(webView, "https://portal.example/");
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertFalse(activity.binding.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, activity.binding.loadingLayout.getVisibility());
        assertEquals(0, activity.binding.loadingProgress.getProgress());
        assertEquals(activity.getString(R.string.loading_text), activity.binding.loadingText.getText().toString());
        assertFalse(activity.pageLoading);
    }

    @Test
    public void mainFrameErrorShowsPanelWithDescriptionOrUnknown() {
        // An error on a sub-resource that is not the main frame must leave the panel hidden.
        client.onReceivedError(webView, request("https://portal.example/img.png", false), error("net::ERR_FAILED"));
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());

        client.onReceivedError(webView, request("https://portal.example/", true), error("net::ERR_TIMED_OUT"));
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        String shown = activity.getString(R.string.error_description, "net::ERR_TIMED_OUT");
        assertEquals(shown, activity.binding.errorText.getText().toString());
        // The page that failed still finishes; the panel and its text stay.
        client.onPageFinished(webView, "https://portal.example/");
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        assertEquals(shown, activity.binding.errorText.getText().toString());

        // A description that is blank or only whitespace falls back to the unknown-error text.
        String unknown = activity.getString(R.string.error_description, activity.getString(R.string.error_unknown));
        client.onReceivedError(webView, request("https://portal.example/", true), error(" \t"));
        assertEquals(unknown, activity.binding.errorText.getText().toString());
        // The text is cleared first, so the last assertion proves the empty description rewrote
        // the panel instead of leaving the earlier text in place.
        activity.binding.errorText.setText("");
        client.onReceivedError(webView, request("https://portal.example/", true), error(""));
        assertEquals(unknown, activity.binding.errorText.getText().toString());
    }

    @Test
    public void unfinishedPageTimesOutFinishedPageDoesNot() {
        // A page that finishes before the timeout leaves pageLoading false, so the timeout that
        // runs later, even after a second extra, shows nothing.
        client.onPageStarted(webView, "https://portal.example/", null);
        client.onPageFinished(webView, "https://portal.example/");
        ShadowLooper.idleMainLooper(activity.timeoutMs + 1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());

        client.onPageStarted(webView, "https://portal.example/", null);
        // For the second page, one millisecond short of timeoutMs nothing has fired. The final
        // millisecond runs the posted timeout, which sets errorShown and shows the timeout text.
        ShadowLooper.idleMainLooper(activity.timeoutMs - 1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        assertTrue(activity.errorShown);
        assertEquals(activity.getString(R.string.error_description, activity.getString(R.string.error_timeout)),
                activity.binding.errorText.getText().toString());
    }

    @Test
    public void retryReloadsAndIgnoresRepeatTap() {
        // The loading overlay is hidden first, so the click can be seen to show it again.
        activity.showError("offline");
        activity.binding.loadingLayout.setVisibility(View.GONE);
        activity.binding.retryButton.performClick();
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.loadingLayout.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // The second tap comes within a second of the first, so the retry guard drops it and the
        // reload count stays at 1.
        activity.binding.retryButton.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void refreshReloadsAndScrollFollowsWebView() throws Exception {
        SwipeRefreshLayout refresh = activity.binding.swipeRefresh;
        // The refresh listener is held in a private field of SwipeRefreshLayout, so it is read by
        // reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // At the top, the layout may pull to refresh. After the WebView scrolls down 120 pixels,
        // the scroll-up check reports true, so a pull scrolls the page instead.
        assertFalse(refresh.canChildScrollUp());
        webView.scrollTo(0, 120);
        assertTrue(refresh.canChildScrollUp());
    }

    @Test
    public void touchFocusesWebViewAndIsLeftToIt() {
        // Robolectric's WebView has no engine to take focus or touches: record what reaches it.
        List<String> calls = new ArrayList<>();
        // The WebView's provider is swapped for a proxy whose view delegate logs each method name
        // before forwarding it to the real delegate.
        WebViewProvider provider = ReflectionHelpers.getField(webView, "mProvider");
        WebViewProvider.ViewDelegate views = provider.getViewDelegate();
        Object recording = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebViewProvider.ViewDelegate.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(views, args);
                });
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebViewProvider.class}, (proxy, method, args) ->
                        method.getName().equals("getViewDelegate") ? recording : method.invoke(provider, args)));

        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // requestFocus arriving shows the touch listener asked for focus. onTouchEvent arriving
        // shows the listener returned false, so the WebView still got the touch.
        assertTrue(calls.toString(), calls.contains("requestFocus"));
        assertTrue(calls.toString(), calls.contains("onTouchEvent"));
    }

    /**
     * Only the URL and the main-frame flag vary between requests; the rest is a fixed GET with a
     * gesture, no redirect and no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    /**
     * Only the description varies between errors; the code is always -1.
     */
    private static WebResourceError error(String description) {
        return new WebResourceError() {
            public int getErrorCode() {
                return -1;
            }

            public CharSequence getDescription() {
                return description;
            }
        };
    }
}
