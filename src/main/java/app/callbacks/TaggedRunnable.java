package app.callbacks;

import online.mivivio.client.MainActivity;
import online.mivivio.client.R;

/**
 * tag 3 is the page-load timeout that onPageStarted posts.
 */
public final class TaggedRunnable implements Runnable {
    public final int tag;
    public final MainActivity activity;

    public TaggedRunnable(int tag, MainActivity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A page still loading with no error shown fails with the timeout reason.
        if (activity.pageLoading && !activity.errorShown) {
            // Set first, so a second run of this timeout finds the error already shown and does
            // nothing.
            activity.errorShown = true;
            activity.binding.webView.stopLoading();
            activity.showError(activity.getString(R.string.error_timeout));
        }
    }
}
