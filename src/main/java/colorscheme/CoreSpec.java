/*
 * An immutable holder of five TonalSpecs; ColorScheme reads each field once to build the matching
 * palette.
 */
package colorscheme;

import spec.TonalSpec;

/** The five tonal palettes (three accent, two neutral) a ColorStyle derives from a seed. */
public final class CoreSpec {
    public final TonalSpec accent1;
    public final TonalSpec accent2;
    public final TonalSpec accent3;
    public final TonalSpec neutral1;
    public final TonalSpec neutral2;

    /**
     * Arguments come in the order accent1, accent2, accent3, neutral1, neutral2, and every
     * ColorStyle constant follows it.
     */
    public CoreSpec(TonalSpec accent1, TonalSpec accent2, TonalSpec accent3,
                    TonalSpec neutral1, TonalSpec neutral2) {
        this.accent1 = accent1;
        this.accent2 = accent2;
        this.accent3 = accent3;
        this.neutral1 = neutral1;
        this.neutral2 = neutral2;
    }
}
