/*
 * The table is filled once at class load with integer division, so values[7] is 154 and seven
 * cells span 1078 px, not 1080.
 */
package app.freestyle.support;

/**
 * Cell sizes of the free-style grid shapes: values[n] is the side, in px, of one cell when n cells
 * share a row of the 1080 px reference width (values[0] is the whole width).
 */
public final class FreeStyleSizes {
    public static final int[] values = new int[25];

    static {
        values[0] = 1080;
        for (int n = 1; n < values.length; n++) {
            values[n] = 1080 / n;
        }
    }

    private FreeStyleSizes() {
    }
}
