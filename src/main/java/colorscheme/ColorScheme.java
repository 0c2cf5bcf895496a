/*
 * Builds a colour scheme from a seed: the seed is checked and possibly replaced, converted to a
 * Cam once, and that one Cam goes to each of the style's five TonalSpecs. darkTheme is only stored
 * here, and no palette depends on it.
 */
package colorscheme;

import java.util.List;

import colorutil.Cam;

/**
 * The tonal palettes of a colour scheme built from one seed colour: three accent and two neutral
 * palettes of 12 shades each, as the style's coreSpec derives them. A seed of too little chroma
 * is replaced by a default blue, except in the CONTENT style.
 */
public final class ColorScheme {
    public static final int DEFAULT_SEED = 0xff1b6ef3;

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
        // A seed of 0 is always replaced. A seed with chroma below 5 is replaced too, unless the
        // style is CONTENT, so a nearly grey seed keeps its own colour only in that style.
        this.seed = seed == 0 || (style != ColorStyle.CONTENT && proposed.chroma < 5.0f) ? DEFAULT_SEED : seed;
        Cam source = Cam.fromInt(this.seed);
        CoreSpec spec = style.coreSpec;
        accent1 = spec.accent1.shades(source);
        accent2 = spec.accent2.shades(source);
        accent3 = spec.accent3.shades(source);
        neutral1 = spec.neutral1.shades(source);
        neutral2 = spec.neutral2.shades(source);
    }

    /** The seed the palettes were built from (the default blue when the given one was replaced). */
    public int seedArgb() {
        return seed;
    }
}
