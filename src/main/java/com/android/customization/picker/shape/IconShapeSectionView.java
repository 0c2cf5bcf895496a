package com.android.customization.picker.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-shape section's layout (a section card of the icon customization screen). */
public final class IconShapeSectionView extends SectionView {
    public IconShapeSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
