package app.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Runs the drag helper's settling frame by frame; once the view is at rest, a dismissed view is
 * reported to the behavior's listener.
 */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public final void run() {
        // continueSettling(true) moves the view one frame; while it returns true another frame is
        // needed, so this runnable posts itself again.
        if (this.behavior.viewDragHelper != null && this.behavior.viewDragHelper.continueSettling(true)) {
            this.view.postOnAnimation(this);
        } else if (this.dismiss && this.behavior.listener != null) {
            this.behavior.listener.onDismiss(this.view);
        }
    }
}
