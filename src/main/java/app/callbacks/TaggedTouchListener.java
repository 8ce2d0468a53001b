package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import online.mivivio.client.MainActivity;

/**
 * tag 1 is the WebView's touch listener: a touch gives the WebView focus, so the page's inputs get
 * the keyboard, and is left to the WebView.
 */
public final class TaggedTouchListener implements View.OnTouchListener {
    public final int tag;
    public final MainActivity activity;

    public TaggedTouchListener(int tag, MainActivity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Focus is requested only when missing, so taps on an already focused page make no extra
        // requests.
        if (!this.activity.binding.webView.hasFocus()) {
            this.activity.binding.webView.requestFocus();
        }
        // false leaves the event unconsumed, so the WebView still handles it itself: scrolling,
        // taps and links.
        return false;
    }
}
