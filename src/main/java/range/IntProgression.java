/*
 * Describes an arithmetic integer sequence and iterates it by handing start, the computed last
 * value and step to IntRangeIterator. The constructor rejects a zero step, and isEmpty and getLast
 * together decide whether iteration happens and where it ends.
 */
package range;

/**
 * Integers from start towards endInclusive in steps of step (negative to count down). The
 * iteration stops at the last value that the steps reach without passing endInclusive.
 */
public class IntProgression implements Iterable<Integer> {
    public final int start;
    public final int endInclusive;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.start = start;
        this.endInclusive = endInclusive;
        this.step = step;
    }

    public boolean isEmpty() {
        // Empty when the step points away from the end, e.g. 5..1 with step 1.
        return step > 0 ? start > endInclusive : start < endInclusive;
    }

    /** The last value reached, e.g. 7 for 1..8 in steps of 3. */
    public final int getLast() {
        if (step > 0) {
            // For an empty range this returns endInclusive. Otherwise it moves the end down to
            // start's remainder modulo step: 1..8 step 3 gives 8 - floorMod(2 - 1, 3) = 7.
            // floorMod keeps this right for negative values.
            return start >= endInclusive ? endInclusive : endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(start, step), step);
        }
        // The mirror case, with -step as the modulus: 8 down to 1 in steps of -3 gives 1 +
        // floorMod(2 - 1, 3) = 2, for the sequence 8, 5, 2.
        return start <= endInclusive ? endInclusive : endInclusive + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(endInclusive, -step), -step);
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(start, getLast(), step);
    }
}
