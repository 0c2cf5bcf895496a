/*
 * Colour option whose tile preview comes from a ColorPreviewInfo given at construction, together
 * with its source; the getters return both unchanged.
 */
package com.android.customization.model.color;

import android.view.View;

import java.util.HashMap;

import colorscheme.ColorStyle;

/**
 * A colour option built from a seed colour of the wallpaper (source "home_wallpaper" or
 * "lock_wallpaper") in one style; its tile shows the scheme's swatches.
 */
public class ColorSeedOption extends ColorOption {
    public final String source;
    public final ColorPreviewInfo previewInfo;

    public ColorSeedOption(HashMap<String, String> packages, boolean isDefault, String source,
                           ColorStyle style, int index, ColorPreviewInfo previewInfo) {
        super("", packages, isDefault, style, index);
        this.source = source;
        this.previewInfo = previewInfo;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public PreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    @Override
    public void bindThumbnailTile(View view) {
        // Paints the swatch views named by mPreviewColorIds with the info's colours, then sets the
        // spoken description taken from the base option.
        ColorOptionTiles.bindSwatches(view, mPreviewColorIds, previewInfo.colors);
        view.setContentDescription(getContentDescription(view.getContext()));
    }
}
