package com.android.customization.picker.mask;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-mask section's layout (a section card of the icon customization screen). */
public final class IconMaskSectionView extends SectionView {
    public IconMaskSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
