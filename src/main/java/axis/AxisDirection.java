/*
 * The direction constants run 1..3, so code can turn them into 0-based indexes.
 */
package axis;

/** The colour axes the palette quantizer cuts boxes along. */
public final class AxisDirection {
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int BLUE = 3;

    private AxisDirection() {
    }

    /** The 0-based position of a direction (1 red, 2 green, 3 blue); -1 for any other value. */
    public static int code(int direction) {
        // Worked: code(BLUE) is 2 and code(0) is -1.
        return direction >= RED && direction <= BLUE ? direction - 1 : -1;
    }
}
