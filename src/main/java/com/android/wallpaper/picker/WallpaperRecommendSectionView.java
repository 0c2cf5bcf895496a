/*
 * Picker section holding a wallpaper thumbnail grid. Its height is fixed from its width so that
 * four screen-shaped cards fit in one row, with padding above and below.
 */
package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import theme.SharedHelper;

public class WallpaperRecommendSectionView extends SectionView {
    public WallpaperRecommendSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView thumbnailGrid = (RecyclerView) findViewById(R.id.internal_wallpaper_rv);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float aspect = SharedHelper.getInstance().getScreenAspectRatio(getContext());
        int w = MeasureSpec.getSize(widthMeasureSpec);
        float horizontalSpace = w
                - getResources().getDimension(R.dimen.wallpaper_section_horizontal_padding)
                - getResources().getDimension(R.dimen.wallpaper_picker_entry_drawable_padding) * 3;
        // Four cards share the width left after side padding and three gaps. For example, a width
        // of 1080 minus 48 padding and 3 x 16 gaps leaves 984, so each card is 246 wide and, at
        // aspect 2.0, 492 tall.
        int cardWidth = (int) (horizontalSpace / 4);
        int cardHeight = (int) (cardWidth * aspect);
        int height = (int) (getResources().getDimension(R.dimen.section_bottom_padding) + cardHeight
                + getResources().getDimension(R.dimen.section_top_padding) + 12
                + getResources().getDimension(R.dimen.wallpaper_picker_entry_margin_vertical));
        // The height is forced exactly, and the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
