/*
 * Tests DismissDragCallback by feeding synthetic MotionEvents into a real ViewDragHelper on a
 * laid-out FrameLayout, then reading the view's left, top, alpha and the dismissed list. Setup
 * passes the helper to the behavior and points the behavior's listener at the dismissed list. Time
 * moves only through the time field, and that field sets the velocity the helper measures.
 */
package swipedismiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the real ViewDragHelper with touches on a parent holding a 100 px wide view at x 100.
 */
@RunWith(RobolectricTestRunner.class)
public class DismissDragCallbackTest {
    private FrameLayout parent;
    private View view;
    private ViewDragHelper helper;
    private SwipeDismissBehavior behavior;
    private final List<View> dismissed = new ArrayList<>();
    /**
     * Event time in milliseconds, advanced only by the drag helpers.
     */
    private long time;

    @Before
    public void attach() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        parent = new FrameLayout(activity);
        view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.leftMargin = 100;
        params.topMargin = 20;
        parent.addView(view, params);
        activity.setContentView(parent);
        // Idling runs layout, so before any drag the view sits at left 100 and top 20.
        shadowOf(Looper.getMainLooper()).idle();
        behavior = new SwipeDismissBehavior();
        helper = ViewDragHelper.create(parent, new DismissDragCallback(behavior));
        // The helper needs the callback before it exists, so the behavior receives the helper
        // afterwards.
        behavior.viewDragHelper = helper;
        behavior.listener = dismissed::add;
        time = 1000;
    }

    @Test
    public void dragPastHalfDismissesToThatSide() {
        // A slow 60 px drag passes half of the 100 px width, so the view settles one width to the
        // right: 100 + 100 = 200.
        drag(60, 2000);
        settle();
        assertEquals(200, view.getLeft());
        assertEquals(List.of(view), dismissed);
    }

    @Test
    public void shortDragSettlesBackAndTellsNobody() {
        // 40 px is short of the 50 px half width, and the hold removes the velocity, so the view
        // settles back.
        drag(-40, 2000);
        settle();
        assertEquals(100, view.getLeft());
        assertTrue(dismissed.isEmpty());
    }

    @Test
    public void flingDismissesInItsDirection() {
        // 20 px in 40 ms, with no hold, counts as a fling, which dismisses to 100 - 100 = 0 while
        // still short of half the width.
        drag(-20, 40);
        settle();
        assertEquals(0, view.getLeft());
        assertEquals(List.of(view), dismissed);
    }

    @Test
    public void dragStaysOnRowWithinOneWidthAndFades() {
        press(150, 40);
        move(175, 90);
        // The 25 px shift is a quarter of the width, halfway between the fade shares 0 and 0.5, so
        // alpha is 0.5.
        assertEquals(125, view.getLeft());
        assertEquals(20, view.getTop());
        assertEquals(0.5f, view.getAlpha(), 0.01f);
        move(400, 40);
        // A finger at 400 would put left at 350, but the position is held to one width from the
        // start, where alpha is 0.
        assertEquals(200, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0.01f);
    }

    @Test
    public void oneWayDirectionRefusesOtherSideMirroredInRtl() {
        behavior.swipeDirection = 0;
        press(150, 40);
        move(100, 40);
        assertEquals(100, view.getLeft());
        // The helper adds each move's change to the current left, so from the clamped 100 the step
        // from 100 to 180 gives 180.
        move(180, 40);
        assertEquals(180, view.getLeft());
        release();

        // Android honours RTL only when the app declares support for it, so the flag is set before
        // the direction.
        view.getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        settle();
        view.offsetLeftAndRight(100 - view.getLeft());
        press(150, 40);
        move(180, 40);
        assertEquals(100, view.getLeft());
        move(100, 40);
        // In RTL, direction 0 points left, so +30 is refused and the step from 180 to 100 gives
        // 100 - 80 = 20.
        assertEquals(20, view.getLeft());
    }

    /** Drags from the view's middle by dx over the given milliseconds, holds still, and lets go. */
    private void drag(int dx, long millis) {
        press(150, 40);
        for (int step = 1; step <= 4; step++) {
            time += millis / 4;
            move(150 + dx * step / 4, 40);
        }
        // Slow drags hold the final point for 500 ms, which drains the velocity. For example,
        // drag(60, 2000) moves to 165, 180, 195 and 210, each 500 ms apart.
        if (millis > 100) {
            time += 500;
            move(150 + dx, 40);
        }
        release();
    }

    private void press(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    private void move(int x, int y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    private void release() {
        // Reusing the last x means lifting the finger adds no movement.
        touch(MotionEvent.ACTION_UP, lastX, 40);
    }

    private int lastX;

    private void touch(int action, int x, int y) {
        lastX = x;
        helper.processTouchEvent(MotionEvent.obtain(1000, time, action, x, y, 0));
    }

    private void settle() {
        // Advances the main looper two seconds so that posted settle steps finish before positions
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
