/*
 * Static helpers only; the private constructor stops instantiation.
 */
package format;

/** Colour values as the colour options store them. */
public final class ColorFormat {
    private ColorFormat() {
    }

    /** The RGB of a colour as six upper-case hex digits, without alpha or "#" (0xff1b6ef3 gives "1B6EF3"). */
    public static String toColorString(int color) {
        // Masking drops alpha before formatting, so a negative int never prints eight digits; %06X
        // pads to six, so 0x0000FF gives "0000FF".
        return String.format("%06X", 0xFFFFFF & color);
    }

    /** Rounds half up to a whole number (hue degrees to a hue bin). */
    public static int round(float value) {
        // Math.round on a float returns an int and sends ties toward positive infinity, so −2.5
        // gives −2.
        return Math.round(value);
    }
}
