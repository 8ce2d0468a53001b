/*
 * Robolectric tests that drive back presses through a real MainActivity with a G_2 host holding a
 * one-entry back stack. They check that a press runs queued operations before popping, that an
 * empty stack passes the press on so the activity finishes, and that FragmentException keeps its
 * fragment and message.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.G_2;

import java.util.List;

import online.mivivio.client.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentBackStackTest {
    private static G_2 hostWithOneEntry(MainActivity activity) {
        G_2 host = new G_2(activity);
        host.backStack.add("list");
        host.y(true);
        return host;
    }

    /**
     * The first press runs the queued operation, which adds an entry, and then pops that entry,
     * leaving the original one. The second press empties the stack without finishing. Only the
     * third press reaches the activity, which then finishes.
     */
    @Test
    public void hostRunsPendingThenPopsThenHandsBackPressOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        G_2 host = hostWithOneEntry(activity);
        host.pendingOperations.add((Runnable) () -> host.backStack.add("detail"));

        activity.onBackPressed();
        assertEquals(List.of("list"), host.backStack);
        activity.onBackPressed();
        assertTrue(host.backStack.isEmpty());
        assertFalse(host.h.enabled);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The queued operation empties the stack before any pop, so this very first press already
     * finishes the activity.
     */
    @Test
    public void pendingOperationThatEmptiesStackPassesPressToActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        G_2 host = hostWithOneEntry(activity);
        host.pendingOperations.add((Runnable) host.backStack::clear);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void violationKeepsFragmentAndMessageAndRefusesNull() {
        Fragment fragment = new Fragment();
        FragmentException violation = new FragmentException(fragment, "Fragment reused");
        assertSame(fragment, violation.fragment);
        assertEquals("Fragment reused", violation.getMessage());
        // A null fragment must be rejected with a message naming the parameter.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> new FragmentException(null, "x"));
        assertTrue(missing.getMessage().contains("fragment"));
    }
}
