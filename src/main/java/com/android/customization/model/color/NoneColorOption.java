/*
 * A color bundle that stands for choosing no color. Its tile hides the color group and shows an
 * empty-state image instead. It counts as active exactly when the icon pack store reports itself
 * disabled.
 */
package com.android.customization.model.color;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.oreo.R;

import java.util.HashMap;

import customization.OptionManager;
import colorscheme.ColorStyle;
import theme.IconPackStore;

public final class NoneColorOption extends ColorBundle {
    public NoneColorOption(String s, HashMap hashMap, ColorStyle colorstyle, int i, ColorPreviewInfo previewcallback) {
        super(s, hashMap, colorstyle, i, previewcallback);
    }

    public void bindThumbnailTile(View view) {
        // Applies color 0, which is fully transparent, with SRC_IN to each preview swatch
        // drawable, so every swatch renders transparent.
        for (int i = 0; i < mPreviewColorIds.length; i++) {
            ((ImageView) view.findViewById(mPreviewColorIds[i]))
                    .getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_IN);
        }

        ImageView colorsView = (ImageView) view.findViewById(R.id.color_preview_colors_group);
        // Both views are looked up by id and skipped when the layout lacks them.
        if (colorsView != null) {
            colorsView.setVisibility(View.GONE);
        }
        ImageView emptyView = (ImageView) view.findViewById(R.id.color_preview_empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.ic_color_none_empty);
        }
    }

    public boolean isActive(OptionManager optionManager) {
        // The cast requires the manager passed in to be a ColorManager, whose context locates the
        // icon pack store.
        return !IconPackStore.getInstance(((ColorManager) optionManager).context).isEnabled();
    }

    public boolean isPrimeOption() {
        // This option is never reported as a prime option.
        return false;
    }
}
