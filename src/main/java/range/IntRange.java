/*
 * A closed integer range built on IntProgression, which is empty when start exceeds endInclusive,
 * as in EMPTY (1..0).
 */
package range;

public final class IntRange extends IntProgression implements RangeBounds {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.endInclusive);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(this.start);
    }

    @Override
    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges equal each other whatever their bounds, and step never takes part,
            // so 1..5 with step 2 equals 1..5 with step 1.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.start != ((IntRange) other).start || this.endInclusive != ((IntRange) other).endInclusive) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Empty ranges share the hash -1 to agree with equals; otherwise 2..5 hashes to 2 × 31 + 5
        // = 67.
        if (isEmpty()) {
            return -1;
        }
        return (this.start * 31) + this.endInclusive;
    }

    @Override
    public final String toString() {
        // Prints the bounds only, as in 3..7; an empty range prints exactly as given, such as
        // 1..0.
        int i = this.start;
        int i2 = this.endInclusive;
        StringBuilder sb = new StringBuilder();
        return sb.append(i).append("..").append(i2).toString();
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
