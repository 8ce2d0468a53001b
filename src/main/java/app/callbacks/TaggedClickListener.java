package app.callbacks;

import android.view.View;

import online.mivivio.client.MainActivity;

/**
 * tag 3 is the retry button: it hides the error panel, shows the loading overlay and reloads.
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int tag;
    public final MainActivity activity;

    public TaggedClickListener(int tag, MainActivity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        long now = System.currentTimeMillis();
        // A tap within one second of the last one is ignored.
        if (now - activity.lastRetryTime < 1000) {
            return;
        }
        // Stamped only when a tap is accepted, so taps 500 ms apart get every other one through: 0
        // runs, 500 is dropped, 1000 runs.
        activity.lastRetryTime = now;
        // The loading overlay replaces the error panel before the reload starts.
        activity.binding.errorLayout.setVisibility(View.GONE);
        activity.binding.loadingLayout.setVisibility(View.VISIBLE);
        activity.binding.webView.reload();
    }
}
