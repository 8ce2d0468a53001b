/*
 * Builds MainActivity through Robolectric's full setup and prints the URL the WebView last loaded,
 * along with whether the loading overlay (with its text), the progress bar and the error panel are
 * visible; it asserts nothing, so it reports the launch state without checking it.
 */
package online.mivivio.client;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches MainActivity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("WebView URL: " + shadowOf(activity.binding.webView).getLastLoadedUrl());
        System.out.println("Loading overlay: " + shown(activity.binding.loadingLayout)
                + " (" + activity.binding.loadingText.getText() + ")");
        System.out.println("Progress bar: " + shown(activity.binding.progressBar));
        System.out.println("Error panel: " + shown(activity.binding.errorLayout));
    }

    private static String shown(View view) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, is reported as hidden.
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
