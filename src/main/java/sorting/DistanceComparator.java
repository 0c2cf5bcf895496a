/*
 * Sorts Neighbor objects ascending by their distance field using Float.compare. Float.compare
 * orders NaN after every number and -0 before 0.
 */
package sorting;

import java.util.Comparator;

import palette.Neighbor;

/** Kind 2: orders the palette generator's cluster neighbours nearest first. */
public final class DistanceComparator implements Comparator {
    public final int kind;

    public DistanceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Float.compare(((Neighbor) first).distance, ((Neighbor) second).distance);
    }
}
