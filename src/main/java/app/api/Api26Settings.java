package app.api;

import android.webkit.WebSettings;

/**
 * WebView settings that exist only from API 26.
 */
public final class Api26Settings {
    private Api26Settings() {
    }

    /**
     * Call only on API 26 or later; setSafeBrowsingEnabled does not exist below it.
     */
    public static void apply(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
