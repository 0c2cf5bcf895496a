/*
 * Static pass-throughs from packed ARGB ints to androidx ColorUtils, plus a conversion from a
 * platform Color object to an int.
 */
package theme;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic for wallpaper colour extraction, handed on to androidx ColorUtils.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    public static int colorToInt(Color color) {
        // Color.toArgb converts the colour to sRGB first, and the Color class needs API 26.
        return color.toArgb();
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        // ColorUtils rejects an alpha outside 0..255 with an IllegalArgumentException.
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Hue (degrees), saturation and lightness of the colour into hsl. */
    public static void toHsl(int color, float[] hsl) {
        ColorUtils.colorToHSL(color, hsl);
    }

    /** Relative luminance, 0 for black to 1 for white. */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }

    /** foreground drawn over background. */
    public static int blendOver(int foreground, int background) {
        // Both alphas are used, and an opaque foreground returns the foreground itself.
        return ColorUtils.compositeColors(foreground, background);
    }
}
