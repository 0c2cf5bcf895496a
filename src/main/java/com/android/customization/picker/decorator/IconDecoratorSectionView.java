package com.android.customization.picker.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/** Root view of the icon-decoration section's layout (a section card of the icon customization screen). */
public final class IconDecoratorSectionView extends SectionView {
    public IconDecoratorSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
