/*
 * A static helper that hides a tile's group and empty-state views and tints its swatch images with
 * preview colours.
 */
package com.android.customization.model.color;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.oreo.R;

/** Draws a colour option's swatches on its tile (color_option layout). */
final class ColorOptionTiles {
    private ColorOptionTiles() {
    }

    /** Tints swatch i with colors[i]; swatches without a colour take the last one. */
    static void bindSwatches(View tile, int[] swatchIds, int[] colors) {
        View group = tile.findViewById(R.id.color_preview_colors_group);
        if (group != null) {
            group.setVisibility(View.GONE);
        }
        View empty = tile.findViewById(R.id.color_preview_empty);
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        // With no colours, nothing is tinted. Otherwise the index is clamped, so colours {A, B}
        // over four swatches give A, B, B, B.
        for (int i = 0; i < swatchIds.length && colors.length > 0; i++) {
            ImageView swatch = tile.findViewById(swatchIds[i]);
            if (swatch != null && swatch.getDrawable() != null) {
                // mutate gives this drawable its own state, so tinting one tile does not recolour
                // other drawables loaded from the same resource.
                swatch.getDrawable().mutate().setColorFilter(colors[Math.min(i, colors.length - 1)], PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
