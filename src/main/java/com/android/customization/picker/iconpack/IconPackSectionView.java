package com.android.customization.picker.iconpack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-pack section's layout (a section card of the icon customization screen). */
public final class IconPackSectionView extends SectionView {
    public IconPackSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
