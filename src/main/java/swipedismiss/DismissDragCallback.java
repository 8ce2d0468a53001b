package swipedismiss;

import app.behavior.SettleRunnable;
import app.drag.DragCallback;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Drag callback for a swipe-to-dismiss view. It tracks one pointer at a time, limits movement to
 * the horizontal axis, fades the view with distance and, on release, settles it either back to its
 * start or a full width off to one side.
 */
public final class DismissDragCallback extends DragCallback {
    public int originalX;
    public final SwipeDismissBehavior behavior;
    public int activePointerId;

    public DismissDragCallback(SwipeDismissBehavior behavior) {
        super(0);
        this.behavior = behavior;
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        // INVALID_POINTER means no pointer holds the view, so any pointer may capture it. Otherwise
        // only the pointer that already holds it may capture it again.
        int capturedId = this.activePointerId;
        return (capturedId == ViewDragHelper.INVALID_POINTER || capturedId == pointerId) && this.behavior.canSwipeDismissView(view);
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        int min;
        int max;
        boolean layoutDirection = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int direction = this.behavior.swipeDirection;
        // The allowed band is always one view width on one side of originalX, or on both sides.
        // Which side a one-way direction means flips when the layout is right-to-left.
        if (direction == 0) {
            if (layoutDirection) {
                min = this.originalX - view.getWidth();
                max = this.originalX;
            } else {
                min = this.originalX;
                max = view.getWidth() + min;
            }
        } else if (direction != 1) {
            min = this.originalX - view.getWidth();
            max = view.getWidth() + this.originalX;
        } else if (layoutDirection) {
            min = this.originalX;
            max = view.getWidth() + min;
        } else {
            min = this.originalX - view.getWidth();
            max = this.originalX;
        }
        // Clamps left into [min, max]. With originalX 0 and width 300 in a left-to-right layout
        // with direction 0, left -50 becomes 0 and left 400 becomes 300.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Keeping the current top pins the view vertically.
        return view.getTop();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        // Holding the pointer id makes tryCaptureView refuse other pointers until release.
        // originalX becomes the anchor for clamping, fading and settling.
        this.activePointerId = pointerId;
        this.originalX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is true only while the request goes up to the parent, so the behavior can
            // tell this call apart from other requests.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        // Below the alpha start share of the width the view stays opaque, and beyond the end share
        // it is invisible. In between, alpha falls linearly. With width 200, start 0.1 and end 0.6,
        // the view is opaque up to 20 px, invisible from 120 px, and has alpha 0.5 at 70 px.
        float width = view.getWidth() * this.behavior.alphaStartSwipeDistance;
        float width2 = view.getWidth() * this.behavior.alphaEndSwipeDistance;
        float abs = Math.abs(left - this.originalX);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        // Release frees capture for any pointer.
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
        int width = view.getWidth();
        boolean dismiss = true;
        boolean settleBack;
        if (xvel != 0.0f) {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = this.behavior.swipeDirection;
            // A fling only dismisses when it points in a direction the behavior allows.
            settleBack = direction != 2
                    && (direction == 0 ? (rtl ? !(xvel < 0.0f) : !(xvel > 0.0f))
                            : direction != 1 || (rtl ? !(xvel > 0.0f) : !(xvel < 0.0f)));
        } else {
            // With no fling, the view only dismisses once it has been dragged at least the dismiss
            // threshold share of its width. With width 300 and share 0.5 the threshold is 150 px, so
            // a 149 px drag settles back.
            int distance = view.getLeft() - this.originalX;
            int threshold = Math.round(view.getWidth() * this.behavior.dragDismissThreshold);
            settleBack = Math.abs(distance) < threshold;
        }
        int targetLeft;
        if (settleBack) {
            targetLeft = this.originalX;
            dismiss = false;
        } else if (!(xvel < 0.0f)) {
            int left = view.getLeft();
            int startX = this.originalX;
            if (left >= startX) {
                targetLeft = startX + width;
            } else {
                targetLeft = this.originalX - width;
            }
        } else {
            targetLeft = this.originalX - width;
        }
        // The runnable is only posted when settling still has frames to run. It carries the
        // dismiss result so the behavior can act on it once the view comes to rest.
        if (this.behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(this.behavior, view, dismiss);
            view.postOnAnimation(settleRunnable);
        }
    }
}
