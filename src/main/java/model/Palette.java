/*
 * A holder for generated swatches; the list is raw, so readers cast each element.
 */
package model;

import java.util.List;

/** The swatches a palette generator produced (palette.Swatch). */
public final class Palette {
    public final List swatches;

    public Palette(List swatches) {
        this.swatches = swatches;
    }
}
