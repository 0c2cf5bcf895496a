/*
 * A plain mutable box; volume is stored beside the bounds, not derived from them here.
 */
package palette;

/**
 * A box of the colour cube: cells (min, max] on each 5-bit channel axis, and its cell count.
 */
public final class ColorBox {
    public int rMin;
    public int rMax;
    public int gMin;
    public int gMax;
    public int bMin;
    public int bMax;
    public int volume;
}
