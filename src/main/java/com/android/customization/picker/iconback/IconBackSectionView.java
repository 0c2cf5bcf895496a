package com.android.customization.picker.iconback;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-back section's layout (a section card of the icon customization screen). */
public final class IconBackSectionView extends SectionView {
    public IconBackSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
