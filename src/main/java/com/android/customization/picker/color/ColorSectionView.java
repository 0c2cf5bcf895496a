package com.android.customization.picker.color;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-colour section's layout (a section card of the icon customization screen). */
public final class ColorSectionView extends SectionView {
    public ColorSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
