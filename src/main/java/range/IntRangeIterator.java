/*
 * Steps from first to last and yields last as the final value. Iteration stops only when next
 * equals end, so last must be reachable from first in whole steps.
 */
package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {

    public final int end;

    public boolean hasMore;

    public final int step;

    public int next;

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    public IntRangeIterator(int first, int last, int step) {
        boolean z = true;
        this.step = step;
        this.end = last;
        // Nothing is yielded when first lies beyond last in the direction of the step; for
        // example, (1, 7, 3) yields 1, 4 and 7.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasMore = z;
        this.next = z ? first : last;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }
}
