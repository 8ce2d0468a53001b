package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for the material library's swipe-to-dismiss behavior: only the members that
 * DismissDragCallback and SettleRunnable use.
 */
public class SwipeDismissBehavior {
    /** Told which view was swiped away. */
    public interface OnDismissListener {
        void onDismiss(View view);
    }

    /** Settles the view; made by whoever attaches this behavior to a parent. */
    public ViewDragHelper viewDragHelper;
    /** True only while the captured view's parent is asked not to intercept touches. */
    public boolean requestingDisallowInterceptTouchEvent;
    /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
    public int swipeDirection = 2;
    /** Share of the width a drag must pass to dismiss. */
    public float dragDismissThreshold = 0.5f;
    /** Shares of the width where fading starts and ends. */
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;
    public OnDismissListener listener;

    /** Whether the view may be swiped; any may. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
