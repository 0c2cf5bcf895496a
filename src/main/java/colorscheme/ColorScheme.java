package colorscheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import colorutil.Cam;

/**
 * The tonal palettes of a colour scheme built from one seed colour: three accent and two neutral
 * palettes of 12 shades each (L* 99, 95, 90, 80, 70, 60, 49.6, 40, 30, 20, 10, 0). The style picks
 * each palette's hue (the seed's, or rotated) and chroma. A seed of too little chroma is replaced
 * by a default blue, except in the CONTENT style.
 */
public final class ColorScheme {
    public static final int DEFAULT_SEED = 0xff1b6ef3;
    private static final float MIDDLE_LSTAR = 49.6f;
    private static final int[] ROTATION_HUES = {0, 41, 61, 101, 131, 181, 251, 301, 360};
    private static final int[] VIBRANT_SECONDARY = {18, 15, 10, 12, 15, 18, 15, 12, 12};
    private static final int[] VIBRANT_TERTIARY = {35, 30, 20, 25, 30, 35, 30, 25, 25};
    private static final int[] EXPRESSIVE_SECONDARY = {45, 95, 45, 20, 45, 90, 45, 45, 45};
    private static final int[] EXPRESSIVE_TERTIARY = {120, 120, 20, 45, 20, 15, 20, 120, 120};

    public final ColorStyle style;
    public final boolean darkTheme;
    public final List<Integer> accent1;
    public final List<Integer> accent2;
    public final List<Integer> accent3;
    public final List<Integer> neutral1;
    public final List<Integer> neutral2;
    private final int seed;

    public ColorScheme(int seed, boolean darkTheme, ColorStyle style) {
        this.style = style;
        this.darkTheme = darkTheme;
        Cam proposed = Cam.fromInt(seed);
        this.seed = seed == 0 || (style != ColorStyle.CONTENT && proposed.chroma < 5.0f) ? DEFAULT_SEED : seed;
        Cam source = Cam.fromInt(this.seed);
        float hue = source.hue;
        float chroma = source.chroma;
        switch (style) {
            case SPRITZ:
                accent1 = shades(hue, 12);
                accent2 = shades(hue, 8);
                accent3 = shades(hue, 16);
                neutral1 = shades(hue, 2);
                neutral2 = shades(hue, 2);
                break;
            case VIBRANT:
                accent1 = shades(hue, 48);
                accent2 = shades(rotate(hue, VIBRANT_SECONDARY), 24);
                accent3 = shades(rotate(hue, VIBRANT_TERTIARY), 32);
                neutral1 = shades(hue, 10);
                neutral2 = shades(hue, 12);
                break;
            case EXPRESSIVE:
                accent1 = shades(add(hue, 240), 40);
                accent2 = shades(rotate(hue, EXPRESSIVE_SECONDARY), 24);
                accent3 = shades(rotate(hue, EXPRESSIVE_TERTIARY), 32);
                neutral1 = shades(add(hue, 15), 8);
                neutral2 = shades(add(hue, 15), 12);
                break;
            case RAINBOW:
                accent1 = shades(hue, 48);
                accent2 = shades(hue, 16);
                accent3 = shades(add(hue, 60), 24);
                neutral1 = shades(hue, 0);
                neutral2 = shades(hue, 0);
                break;
            case FRUIT_SALAD:
                accent1 = shades(add(hue, -50), 48);
                accent2 = shades(add(hue, -50), 36);
                accent3 = shades(hue, 36);
                neutral1 = shades(hue, 10);
                neutral2 = shades(hue, 16);
                break;
            case CONTENT:
                accent1 = shades(hue, chroma);
                accent2 = shades(hue, chroma * 0.33f);
                accent3 = shades(hue, chroma * 0.66f);
                neutral1 = shades(hue, chroma * 0.0833f);
                neutral2 = shades(hue, chroma * 0.1666f);
                break;
            case MONOCHROMATIC:
                accent1 = shades(hue, 0);
                accent2 = shades(hue, 0);
                accent3 = shades(hue, 0);
                neutral1 = shades(hue, 0);
                neutral2 = shades(hue, 0);
                break;
            case TONAL_SPOT:
            default:
                accent1 = shades(hue, 36);
                accent2 = shades(hue, 16);
                accent3 = shades(add(hue, 60), 24);
                neutral1 = shades(hue, 4);
                neutral2 = shades(hue, 8);
                break;
        }
    }

    /** The seed the palettes were built from (the default blue when the given one was replaced). */
    public int seedArgb() {
        return seed;
    }

    private static float add(float hue, float degrees) {
        float result = (hue + degrees) % 360f;
        return result < 0 ? result + 360f : result;
    }

    /** Rotates the hue by the amount its range of ROTATION_HUES gets. */
    private static float rotate(float hue, int[] rotations) {
        for (int i = 0; i < ROTATION_HUES.length - 1; i++) {
            if (hue >= ROTATION_HUES[i] && hue < ROTATION_HUES[i + 1]) {
                return add(hue, rotations[i]);
            }
        }
        return hue;
    }

    /** 12 shades of one hue and chroma; the two lightest keep chroma at 40 or less. */
    private static List<Integer> shades(float hue, float chroma) {
        List<Integer> shades = new ArrayList<>(12);
        shades.add(Cam.getInt(hue, Math.min(40f, chroma), 99f));
        shades.add(Cam.getInt(hue, Math.min(40f, chroma), 95f));
        for (int i = 2; i < 12; i++) {
            float lstar = i == 6 ? MIDDLE_LSTAR : 100 - 10 * (i - 1);
            shades.add(Cam.getInt(hue, chroma, lstar));
        }
        return Collections.unmodifiableList(shades);
    }
}
