/*
 * Sorts Swatch objects by count, largest first, without the overflow that subtracting counts could
 * cause.
 */
package sorting;

import java.util.Comparator;

import palette.Swatch;

/**
 * Orders palette swatches by pixel count, largest first (kind 1, the order the wallpaper colour
 * extraction reads them in).
 */
public final class SwatchComparator implements Comparator {
    public final int kind;

    public SwatchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to give descending order. Counts 10 and 3 compare as
        // Integer.compare(3, 10) = -1, so 10 sorts first.
        return Integer.compare(((Swatch) second).count, ((Swatch) first).count);
    }
}
