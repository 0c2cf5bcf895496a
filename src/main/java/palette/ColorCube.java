/*
 * The quantizer fills the weight, sum and moment arrays as cumulative tables, then asks this class
 * for box statistics: sum and variance score a box as a whole, while cut tries every split plane
 * on one axis through bottom and top. All tables are addressed through index, so they must share
 * the 33 x 33 x 33 layout.
 */
package palette;

import java.util.Map;

/**
 * The colour histogram of the palette generator's box-splitting quantizer: 33 x 33 x 33 cells of
 * 5-bit channels (slot 0 of each axis stays empty), turned into cumulative moments so the count,
 * channel sums and squared sums of any box come from eight corner lookups.
 */
public final class ColorCube {
    /** Distinct colour to pixel count. */
    public Map colorCounts;
    /**
     * weights counts pixels, the three int sums total each channel, and momentSums totals squared
     * channel values in double; once accumulated, each entry holds the total over all cells at or
     * below its coordinates.
     */
    public int[] weights;
    public int[] redSums;
    public int[] greenSums;
    public int[] blueSums;
    public double[] momentSums;
    public ColorBox[] boxes;
    /** The resulting colours. */
    public int[] colors;

    /**
     * Row-major with blue fastest: index(1, 2, 3) = 1089 + 66 + 3 = 1158. The largest, index(32,
     * 32, 32), is 35936, so every table needs 35937 slots.
     */
    public static int index(int r, int g, int b) {
        return r * 33 * 33 + g * 33 + b;
    }

    /** The total of a cumulative moment over a box (inclusion-exclusion of its eight corners). */
    public static int sum(ColorBox box, int[] moment) {
        // Lower bounds are exclusive, so the corners at min subtract everything outside the box;
        // for a box from 0 to max on every axis, all terms but the first read cells with a zero
        // coordinate, which stay zero, leaving the single cumulative entry.
        return moment[index(box.rMax, box.gMax, box.bMax)]
                - moment[index(box.rMax, box.gMax, box.bMin)]
                - moment[index(box.rMax, box.gMin, box.bMax)]
                + moment[index(box.rMax, box.gMin, box.bMin)]
                - moment[index(box.rMin, box.gMax, box.bMax)]
                + moment[index(box.rMin, box.gMax, box.bMin)]
                + moment[index(box.rMin, box.gMin, box.bMax)]
                - moment[index(box.rMin, box.gMin, box.bMin)];
    }

    /**
     * The same eight-corner rule for the double table, used only by variance.
     */
    private static double sum(ColorBox box, double[] moment) {
        return moment[index(box.rMax, box.gMax, box.bMax)]
                - moment[index(box.rMax, box.gMax, box.bMin)]
                - moment[index(box.rMax, box.gMin, box.bMax)]
                + moment[index(box.rMax, box.gMin, box.bMin)]
                - moment[index(box.rMin, box.gMax, box.bMax)]
                + moment[index(box.rMin, box.gMax, box.bMin)]
                + moment[index(box.rMin, box.gMin, box.bMax)]
                - moment[index(box.rMin, box.gMin, box.bMin)];
    }

    /** The part of a box's moment below its lower bound on the given axis (1 red, 2 green, 3 blue). */
    private static int bottom(ColorBox box, int direction, int[] moment) {
        // Only the face at the lower bound of the chosen axis is read, with signs flipped, so
        // adding top at a plane gives the box's total between min and that plane.
        switch (direction) {
            case 1:
                return -moment[index(box.rMin, box.gMax, box.bMax)]
                        + moment[index(box.rMin, box.gMax, box.bMin)]
                        + moment[index(box.rMin, box.gMin, box.bMax)]
                        - moment[index(box.rMin, box.gMin, box.bMin)];
            case 2:
                return -moment[index(box.rMax, box.gMin, box.bMax)]
                        + moment[index(box.rMax, box.gMin, box.bMin)]
                        + moment[index(box.rMin, box.gMin, box.bMax)]
                        - moment[index(box.rMin, box.gMin, box.bMin)];
            // Any direction other than 1 or 2 is treated as blue.
            default:
                return -moment[index(box.rMax, box.gMax, box.bMin)]
                        + moment[index(box.rMax, box.gMin, box.bMin)]
                        + moment[index(box.rMin, box.gMax, box.bMin)]
                        - moment[index(box.rMin, box.gMin, box.bMin)];
        }
    }

    /** The box's moment up to the plane at position on the given axis, less its bottom part. */
    private static int top(ColorBox box, int direction, int position, int[] moment) {
        // Reads the four corners of the slice at position, spanning the box on the other two axes.
        switch (direction) {
            case 1:
                return moment[index(position, box.gMax, box.bMax)]
                        - moment[index(position, box.gMax, box.bMin)]
                        - moment[index(position, box.gMin, box.bMax)]
                        + moment[index(position, box.gMin, box.bMin)];
            case 2:
                return moment[index(box.rMax, position, box.bMax)]
                        - moment[index(box.rMax, position, box.bMin)]
                        - moment[index(box.rMin, position, box.bMax)]
                        + moment[index(box.rMin, position, box.bMin)];
            default:
                return moment[index(box.rMax, box.gMax, position)]
                        - moment[index(box.rMax, box.gMin, position)]
                        - moment[index(box.rMin, box.gMax, position)]
                        + moment[index(box.rMin, box.gMin, position)];
        }
    }

    /**
     * Tries every plane from first to last - 1 on the axis and keeps the one that leaves the two
     * halves with the largest summed squared mean (the smallest total variance). Planes that
     * leave a half without pixels are skipped; position is -1 when none is left.
     */
    public CutResult cut(ColorBox box, int direction, int first, int last,
                         int wholeR, int wholeG, int wholeB, int wholeW) {
        // The lower-face part does not depend on the plane, so it is computed once before the
        // loop.
        int bottomR = bottom(box, direction, redSums);
        int bottomG = bottom(box, direction, greenSums);
        int bottomB = bottom(box, direction, blueSums);
        int bottomW = bottom(box, direction, weights);
        double max = 0.0d;
        int position = -1;
        for (int i = first; i < last; i++) {
            int halfR = bottomR + top(box, direction, i, redSums);
            int halfG = bottomG + top(box, direction, i, greenSums);
            int halfB = bottomB + top(box, direction, i, blueSums);
            int halfW = bottomW + top(box, direction, i, weights);
            // An empty lower half has no mean, so the plane is skipped before any division by
            // zero.
            if (halfW == 0) {
                continue;
            }
            // Each half scores its squared sum over its count; the whole box's term is fixed, so
            // the highest total means the lowest summed variance. Example: whole red 50 over 5
            // pixels, lower half 20 over 2 gives 400 / 2 = 200, upper 30 over 3 gives 900 / 3 =
            // 300, total 500.
            double score = ((double) halfR * halfR + (double) halfG * halfG + (double) halfB * halfB) / halfW;
            // The upper half is the whole box less the lower half, so no second scan is needed.
            halfR = wholeR - halfR;
            halfG = wholeG - halfG;
            halfB = wholeB - halfB;
            halfW = wholeW - halfW;
            if (halfW == 0) {
                continue;
            }
            score += ((double) halfR * halfR + (double) halfG * halfG + (double) halfB * halfB) / halfW;
            // Strictly greater keeps the first plane on ties; max starts at 0, so a plane scoring
            // 0 is never chosen.
            if (score > max) {
                max = score;
                position = i;
            }
        }
        // score is 0 whenever position is -1.
        return new CutResult(position, max);
    }

    /** Sum of squared distances of the box's pixels from their mean colour. */
    public double variance(ColorBox box) {
        // Example: two pixels with red 2 and 4 and no green or blue give squares 20, r 6 and
        // weight 2, so 20 - 36 / 2 = 2, the squared distances 1 + 1 from the mean 3.
        double r = sum(box, redSums);
        double g = sum(box, greenSums);
        double b = sum(box, blueSums);
        double squares = sum(box, momentSums);
        double weight = sum(box, weights);
        return squares - (r * r + g * g + b * b) / weight;
    }
}
