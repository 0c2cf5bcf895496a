/*
 * Gives each cell of the latest-wallpapers grid its offsets. The spacing is read from the view on
 * every call, so a changed itemSpacing applies at the next layout.
 */
package app.theme3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.WallpaperLatestView;

/**
 * Spacing per column. The right offset is always 0, so the spacing is put on the left.
 */
public final class WallpaperLatestSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperLatestView latestView;
    public final int spanCount;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The column is the adapter position modulo the span count, which holds only while every
        // item takes one span.
        int column = position % spanCount;
        float spacing = this.latestView.itemSpacing;
        int space = (int) spacing;
        // Half the spacing above and half below add up to one full spacing between rows.
        int verticalSpace = space / 2;
        // For example, spacing 12 and 3 spans give vertical 6, horizontal (int)(4 * 12 / 3) - 12 =
        // 4, and left offsets 12, 8 and 4 for columns 0, 1 and 2.
        int horizontalSpace = (int) (((spanCount + 1) * spacing) / spanCount) - space;
        // Each column's left offset shrinks by horizontalSpace, which pulls later columns to the
        // left.
        int left = space - (column * horizontalSpace);
        outRect.set(left, verticalSpace, 0, verticalSpace);
    }

    public WallpaperLatestSpacingDecoration(WallpaperLatestView latestView, int spanCount) {
        this.latestView = latestView;
        this.spanCount = spanCount;
    }
}
