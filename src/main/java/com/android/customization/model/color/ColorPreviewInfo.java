/*
 * Holds the preview data a colour tile draws from: four swatch colours in a fixed order, and a
 * list of icons.
 */
package com.android.customization.model.color;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The four swatch colours of a colour option's tile, and the system icons shown in its colours. */
public class ColorPreviewInfo extends PreviewInfo {
    /**
     * Empty by default, so an instance built with no arguments shows no swatches.
     */
    public int[] colors = new int[0];
    public List<Drawable> icons = new ArrayList<>();

    public ColorPreviewInfo() {
    }

    public ColorPreviewInfo(int color0, int color1, int color2, int color3, List<Drawable> icons) {
        this.colors = new int[]{color0, color1, color2, color3};
        this.icons = icons;
    }
}
