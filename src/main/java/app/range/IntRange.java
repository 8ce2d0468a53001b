/*
 * Step-1 progression with value equality: all empty ranges equal one another and hash to -1, while
 * non-empty ranges compare and hash by first and last.
 */
package app.range;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges skip the endpoint comparison and count as equal; for example 5..1
            // equals 3..0.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntProgression intRange = (IntRange) obj;
                int otherFirst = intRange.first;
                if (this.first != otherFirst) {
                    return false;
                }
                int otherLast = intRange.last;
                if (this.last != otherLast) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 hashes to 2 * 31 + 5 = 67.
        return (this.first * 31) + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        // Empty ranges print their own endpoints, for example 1..0.
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }
}
