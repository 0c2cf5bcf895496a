/*
 * A preset ColorOption that is never the default, reports "preset" as its source and draws its
 * tile from a fixed ColorPreviewInfo.
 */
package com.android.customization.model.color;

import android.view.View;

import java.util.HashMap;

import colorscheme.ColorStyle;

/**
 * A preset colour option (a bundle of the stub package's color_bundles): its name, colours by
 * overlay key, style, number and the four swatch colours of its tile.
 */
public class ColorBundle extends ColorOption {
    public final ColorPreviewInfo previewInfo;

    public ColorBundle(String title, HashMap<String, String> packages, ColorStyle style, int index,
                       ColorPreviewInfo previewInfo) {
        super(title, packages, false, style, index);
        this.previewInfo = previewInfo;
    }

    @Override
    public String getSource() {
        return "preset";
    }

    @Override
    public PreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    /** Tints each swatch of the tile with its preview colour. */
    @Override
    public void bindThumbnailTile(View view) {
        // The swatch views come from the base class's four ids. When the preview has fewer
        // colours, bindSwatches repeats its last colour on the remaining swatches.
        ColorOptionTiles.bindSwatches(view, mPreviewColorIds, previewInfo.colors);
        view.setContentDescription(getContentDescription(view.getContext()));
    }
}
