/*
 * Base layout for picker sections that gives itself a white rounded background after inflation
 * when the card-style flag resource is set.
 */
package com.android.wallpaper.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.oreo.R;

public abstract class SectionView extends LinearLayout {
    public SectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Subclasses that override onFinishInflate call super first so this background is applied;
        // the corner size comes from a dimension resource.
        if (getContext().getResources().getBoolean(R.bool.theme_icon_card_style)) {
            MaterialShapeDrawable drawable = new MaterialShapeDrawable();
            drawable.setCornerSize(getResources().getDimension(R.dimen.theme_section_round_card));
            drawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
            setBackground(drawable);
        }
    }
}
