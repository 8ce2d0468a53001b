/*
 * Base for arithmetic int progressions. The constructor validates the step and pulls the end in to
 * the last value that whole steps from the start actually reach. iterator() hands first, last and
 * step to IntProgressionIterator. When start is already past end in the step's direction, end is
 * kept as given and the progression is empty.
 */
package app.range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable, markers.Marker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // MIN_VALUE is refused because the negative-step branch negates the step, and -MIN_VALUE
        // overflows back to MIN_VALUE.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // Align the last element so that it is reachable from the first one by whole steps.
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                // Non-negative remainders keep the gap right for negative values too: start 1, end
                // 10, step 4 gives endMod 2, startMod 1 and difference 1, so last becomes 9 (1, 5,
                // 9).
                int difference = (endMod - (startMod < 0 ? startMod + step : startMod)) % step;
                if (difference < 0) {
                    difference += step;
                }
                end -= difference;
            }
        } else if (step < 0) {
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                if (startMod < 0) {
                    startMod += negatedStep;
                }
                int endMod = end % negatedStep;
                if (endMod < 0) {
                    endMod += negatedStep;
                }
                // For start 10, end 2, step -3: startMod 1 and endMod 2, so (1 - 2) % 3 is -1,
                // corrected to 2, and last becomes 4 (10, 7, 4).
                int difference = (startMod - endMod) % negatedStep;
                if (difference < 0) {
                    difference += negatedStep;
                }
                end += difference;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        this.last = end;
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
