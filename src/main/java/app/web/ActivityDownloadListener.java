/*
 * Turns every WebView download into an external open: the URL is parsed into a Uri and passed to
 * MainActivity.openInBrowser. The user agent, content disposition, MIME type and length are
 * ignored.
 */
package app.web;

import android.net.Uri;
import android.webkit.DownloadListener;

import intrinsics.Checks;

import online.mivivio.client.MainActivity;

public final class ActivityDownloadListener implements DownloadListener {
    public final MainActivity activity;

    public ActivityDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MainActivity mainActivity = this.activity;
        Checks.checkParameter(mainActivity, "this$0");
        Uri uri = Uri.parse(url);
        Checks.checkExpressionValue(uri, "parse(...)");
        mainActivity.openInBrowser(uri);
    }
}
