/*
 * Checks MainActivity under Robolectric at four points in its life: first launch, back presses,
 * recreation from saved state and destruction. Each test builds a new activity and reads its
 * binding views and fields directly. Robolectric's WebView shadow records page loads, history and
 * goBack calls, so the tests need no real browser.
 */
package online.mivivio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchBindsLayoutSetsUpWebViewAndLoadsPortal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.binding.webView;
        assertEquals("https://portal.example/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Only the ending of the user agent is checked, so whatever text comes before the suffix
        // may vary.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" GameWrapper/1.3"));
        assertTrue(activity.binding.webView.getWebViewClient() instanceof app.web.ActivityWebViewClient);
        // Right after setup the loading overlay is expected to be showing, while the error panel
        // and progress bar stay GONE.
        assertEquals(View.VISIBLE, activity.binding.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void backHidesErrorPanelThenGoesBackThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.binding.webView;
        activity.showError("offline");
        // History is made available before the first press, which shows that closing the error
        // panel comes before going back.
        shadowOf(webView).setCanGoBack(true);

        // Each press handles one thing, in order: it first closes a visible error panel without
        // touching history, then goes back once while the WebView can, and only with no history
        // left does it finish.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationRestoresWebViewAndRegistryState() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pushing an entry gives the WebView a current page that differs from the start URL, so
        // the restored load can be told apart.
        shadowOf(controller.get().binding.webView).pushEntryToHistory("https://playhub.example/game");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved bundle must hold the registry's own bundle under app.state.registry, and that
        // bundle must hold an androidx:appcompat entry.
        assertNotNull(saved.getBundle("app.state.registry").getBundle("androidx:appcompat"));

        // setup(saved) passes the bundle through create, restoreInstanceState and postCreate, just
        // as a real recreation would.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        // The saved page comes back instead of the start URL.
        assertEquals("https://playhub.example/game", shadowOf(restored.binding.webView).getLastLoadedUrl());
        // The restored bundle was consumed when the context became available.
        assertNull(restored.savedStateController.registry.consumeRestoredState("androidx:appcompat"));
    }

    @Test
    public void destroyCancelsPendingTimeout() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WebView webView = activity.binding.webView;
        // Calling onPageStarted on the installed client directly is enough to schedule the timeout
        // runnable on the activity's handler.
        webView.getWebViewClient().onPageStarted(webView, "https://portal.example/", null);
        assertTrue(activity.handler.hasCallbacks(activity.timeoutRunnable));

        // The controller walks the normal teardown order, and after destroy the runnable must no
        // longer be queued on the handler.
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.timeoutRunnable));
    }
}
