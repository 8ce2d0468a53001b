/*
 * Plain JUnit checks of the library helpers: stepped integer ranges and their equality, index
 * search in text, the substring after the last dot, the per-thread random provider, clearing an
 * empty view model, and iteration that follows a converter until it yields null.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.activity.u_2;

import app.observe.ObserverIterable;
import app.observe.ObserverIterator;
import app.random.ThreadLocalRandomProvider;
import app.range.IntRange;
import app.text.StringUtilsKt;
import app.viewmodel.ClearableViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class LibraryTest {
    /**
     * Collects an Iterable into a list so whole sequences can be compared in one assertion.
     */
    private static List<Object> list(Iterable iterable) {
        List<Object> values = new ArrayList<>();
        for (Object value : iterable) {
            values.add(value);
        }
        return values;
    }

    @Test
    public void rangesIterateByStepWithLastMovedOntoIt() {
        // With first 1 and step 4, the values are 1, 5 and 9; 13 would pass 10, so the range stops
        // at 9.
        assertEquals(List.of(1, 5, 9), list(new IntRange(1, 10, 4)));
        assertEquals(List.of(10, 6, 2), list(new IntRange(10, 1, -4)));
        assertEquals(List.of(-3, -1, 1), list(new IntRange(-3, 2, 2)));
        // The printed end is the last value actually reached, 1 + 2·4 = 9, not the bound 10.
        assertEquals("1..9", new IntRange(1, 10, 4).toString());
        // These two ranges are expected to be equal despite different steps, since both run from 1
        // to 9.
        assertEquals(new IntRange(1, 9, 1), new IntRange(1, 9, 2));
        assertNotEquals(new IntRange(1, 9, 1), new IntRange(1, 8, 1));
    }

    @Test
    public void emptyRangesAndBadStepsAndExhaustedIterators() {
        // A range whose end lies before its start yields nothing.
        IntRange empty = new IntRange(1, 0, 1);
        assertTrue(list(empty).isEmpty());
        // Two empty ranges are expected to be equal however their bounds differ, and to share the
        // hash -1.
        assertEquals(new IntRange(5, 3, 1), empty);
        assertEquals(-1, empty.hashCode());
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 2, 0));
        // Besides zero, Integer.MIN_VALUE is refused as a step.
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 2, Integer.MIN_VALUE));
        Iterator single = new IntRange(3, 3, 1).iterator();
        assertEquals(3, single.next());
        assertFalse(single.hasNext());
        assertThrows(NoSuchElementException.class, single::next);
    }

    @Test
    public void indexOfFindsOtherFromStartIndex() {
        // Ignoring case, "world" is found at 6 when the search starts at 2; searching
        // case-sensitively, it is not found at all.
        assertEquals(6, StringUtilsKt.indexOf("Hello World", "World", 0, false));
        assertEquals(6, StringUtilsKt.indexOf("Hello World", "world", 2, true));
        assertEquals(-1, StringUtilsKt.indexOf("Hello World", "world", 0, false));
        // Starting at 7 is past the only match at 6, so the result is -1.
        assertEquals(-1, StringUtilsKt.indexOf("Hello World", "world", 7, true));
        StringBuilder builder = new StringBuilder("abcABCabc");
        // From index 1, a case-sensitive search skips "ABC" at 3 and finds 6; ignoring case, it
        // stops at 3.
        assertEquals(6, StringUtilsKt.indexOf(builder, "abc", 1, false));
        assertEquals(3, StringUtilsKt.indexOf(builder, "abc", 1, true));
        // A negative start is treated as 0.
        assertEquals(0, StringUtilsKt.indexOf(builder, "ABC", -5, true));
        assertEquals(-1, StringUtilsKt.indexOf(builder, "abcd", 0, true));
        // An empty needle matches at the start index itself.
        assertEquals(7, StringUtilsKt.indexOf(builder, "", 7, false));
    }

    @Test
    public void substringAfterLastDot() {
        // A trailing dot gives an empty result, and text without a dot comes back whole.
        assertEquals("c", StringUtilsKt.substringAfterLast("a.b.c"));
        assertEquals("", StringUtilsKt.substringAfterLast("a.b."));
        assertEquals("plain", StringUtilsKt.substringAfterLast("plain"));
    }

    @Test
    public void randomIsTheCallingThreadsOwn() throws Exception {
        ThreadLocalRandomProvider provider = new ThreadLocalRandomProvider();
        // On this thread the provider returns this thread's ThreadLocalRandom. The second thread's
        // results show that it returns the calling thread's instance, not a shared one.
        assertSame(ThreadLocalRandom.current(), provider.createRandom());
        Random[] other = new Random[2];
        Thread thread = new Thread(() -> {
            other[0] = provider.createRandom();
            other[1] = ThreadLocalRandom.current();
        });
        thread.start();
        thread.join();
        assertSame(other[1], other[0]);
    }

    @Test
    public void clearingAnEmptyViewModelLeavesItCleared() {
        ClearableViewModel model = new ClearableViewModel();
        model.onCleared();
        // Clearing a model that holds nothing leaves its store size at 0.
        assertEquals(0, model.store.size);
    }

    @Test
    public void iterationFollowsConverterUntilNull() {
        assertTrue(list(new ObserverIterable(new u_2())).isEmpty());

        // Starts at 3, and the converter steps down while the value is above 1. So the values are
        // 3, 2 and 1; then the converter's null ends the walk, and a further next throws.
        Iterator countdown = new ObserverIterator(() -> 3, value -> (Integer) value > 1 ? (Integer) value - 1 : null);
        assertEquals(3, countdown.next());
        assertTrue(countdown.hasNext());
        assertEquals(2, countdown.next());
        assertEquals(1, countdown.next());
        assertFalse(countdown.hasNext());
        assertThrows(NoSuchElementException.class, countdown::next);
    }
}
