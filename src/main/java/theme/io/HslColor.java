/*
 * Immutable HSL triple on the 0..100 scale that ColorUtils.hslToRgb expects.
 */
package theme.io;

/** A color as hue (0..360), saturation and lightness (both 0..100). */
public final class HslColor {
    public final float hue;
    public final float saturation;
    public final float lightness;

    public HslColor(float hue, float saturation, float lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    public static HslColor fromColor(int color) {
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        // colorToHSL yields saturation and lightness as 0..1, so both are scaled by 100; hue is
        // already in degrees.
        return new HslColor(hsl[0], hsl[1] * 100f, hsl[2] * 100f);
    }
}
