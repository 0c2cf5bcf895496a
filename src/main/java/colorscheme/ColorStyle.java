/*
 * Each constant is one CoreSpec, built once when the class loads. Each of its five TonalSpecs
 * pairs a hue rule (sourceHue, addedHue with a degree offset, or rotatedHue with nine values) with
 * a chroma rule (constantChroma or sourceChroma). Renaming a constant breaks saved options that
 * store its name.
 */
package colorscheme;

import static spec.TonalSpec.addedHue;
import static spec.TonalSpec.constantChroma;
import static spec.TonalSpec.rotatedHue;
import static spec.TonalSpec.sourceChroma;
import static spec.TonalSpec.sourceHue;

import spec.TonalSpec;

/**
 * How a colour scheme is derived from its seed colour, in the order of the platform's dynamic
 * colour styles: each style's coreSpec gives the hue and chroma of the scheme's five palettes.
 * Saved colour options store the name (valueOf reads it back).
 */
public enum ColorStyle {
    /**
     * SPRITZ uses the seed hue throughout, with chroma values no higher than 16, which makes it
     * the most muted style apart from MONOCHROMATIC.
     */
    SPRITZ(new CoreSpec(
            new TonalSpec(sourceHue(), constantChroma(12)),
            new TonalSpec(sourceHue(), constantChroma(8)),
            new TonalSpec(sourceHue(), constantChroma(16)),
            new TonalSpec(sourceHue(), constantChroma(2)),
            new TonalSpec(sourceHue(), constantChroma(2)))),
    /**
     * TONAL_SPOT and RAINBOW share every hue rule and differ only in chroma: RAINBOW's accent1 is
     * 48 instead of 36, and its neutrals are 0.
     */
    TONAL_SPOT(new CoreSpec(
            new TonalSpec(sourceHue(), constantChroma(36)),
            new TonalSpec(sourceHue(), constantChroma(16)),
            new TonalSpec(addedHue(60), constantChroma(24)),
            new TonalSpec(sourceHue(), constantChroma(4)),
            new TonalSpec(sourceHue(), constantChroma(8)))),
    VIBRANT(new CoreSpec(
            new TonalSpec(sourceHue(), constantChroma(48)),
            new TonalSpec(rotatedHue(18, 15, 10, 12, 15, 18, 15, 12, 12), constantChroma(24)),
            new TonalSpec(rotatedHue(35, 30, 20, 25, 30, 35, 30, 25, 25), constantChroma(32)),
            new TonalSpec(sourceHue(), constantChroma(10)),
            new TonalSpec(sourceHue(), constantChroma(12)))),
    /**
     * EXPRESSIVE is the only style with no sourceHue palette: accent1 is offset by 240 degrees and
     * the neutrals by 15.
     */
    EXPRESSIVE(new CoreSpec(
            new TonalSpec(addedHue(240), constantChroma(40)),
            new TonalSpec(rotatedHue(45, 95, 45, 20, 45, 90, 45, 45, 45), constantChroma(24)),
            new TonalSpec(rotatedHue(120, 120, 20, 45, 20, 15, 20, 120, 120), constantChroma(32)),
            new TonalSpec(addedHue(15), constantChroma(8)),
            new TonalSpec(addedHue(15), constantChroma(12)))),
    RAINBOW(new CoreSpec(
            new TonalSpec(sourceHue(), constantChroma(48)),
            new TonalSpec(sourceHue(), constantChroma(16)),
            new TonalSpec(addedHue(60), constantChroma(24)),
            new TonalSpec(sourceHue(), constantChroma(0)),
            new TonalSpec(sourceHue(), constantChroma(0)))),
    /**
     * FRUIT_SALAD offsets its first two accents by -50 degrees and keeps the seed hue for the
     * other three palettes.
     */
    FRUIT_SALAD(new CoreSpec(
            new TonalSpec(addedHue(-50), constantChroma(48)),
            new TonalSpec(addedHue(-50), constantChroma(36)),
            new TonalSpec(sourceHue(), constantChroma(36)),
            new TonalSpec(sourceHue(), constantChroma(10)),
            new TonalSpec(sourceHue(), constantChroma(16)))),
    /**
     * CONTENT is the only style with sourceChroma rules, and it matches the one style for which
     * ColorScheme keeps a low-chroma seed.
     */
    CONTENT(new CoreSpec(
            new TonalSpec(sourceHue(), sourceChroma(1f)),
            new TonalSpec(sourceHue(), sourceChroma(0.33f)),
            new TonalSpec(sourceHue(), sourceChroma(0.66f)),
            new TonalSpec(sourceHue(), sourceChroma(0.0833f)),
            new TonalSpec(sourceHue(), sourceChroma(0.1666f)))),
    /**
     * MONOCHROMATIC asks for chroma 0 in all five palettes.
     */
    MONOCHROMATIC(new CoreSpec(
            new TonalSpec(sourceHue(), constantChroma(0)),
            new TonalSpec(sourceHue(), constantChroma(0)),
            new TonalSpec(sourceHue(), constantChroma(0)),
            new TonalSpec(sourceHue(), constantChroma(0)),
            new TonalSpec(sourceHue(), constantChroma(0))));

    /**
     * Shared by every scheme of this style, because ColorScheme reads it directly and does not
     * make a copy.
     */
    public final CoreSpec coreSpec;

    ColorStyle(CoreSpec coreSpec) {
        this.coreSpec = coreSpec;
    }
}
