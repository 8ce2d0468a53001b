package app.compat;

import android.app.Activity;

import app.web.BackPressHandler;

import java.util.ArrayList;

/**
 * Hands a back press to the newest enabled handler; with none enabled, the fallback runs.
 */
public final class BackDispatcher {
    private final ArrayList handlers = new ArrayList();
    private final Runnable fallback;

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * The owner is the activity whose presses the handler takes; this dispatcher lives as long
     * as it does.
     */
    public final void addCallback(Activity owner, BackPressHandler handler) {
        // owner is not kept, and handlers are never removed, so each stays for the dispatcher's
        // life.
        this.handlers.add(handler);
    }

    public final void onBackPressed() {
        // Newest first: the last added enabled handler takes the press; disabled ones let it fall
        // through to older handlers.
        for (int index = this.handlers.size() - 1; index >= 0; index--) {
            BackPressHandler handler = (BackPressHandler) this.handlers.get(index);
            if (handler.enabled) {
                handler.handleBack();
                return;
            }
        }
        this.fallback.run();
    }
}
