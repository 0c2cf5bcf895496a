/*
 * Sets grid item spacing for a RecyclerView: half the spacing above and below each item, no right
 * inset, and a left inset that shrinks as the column index grows.
 */
package app.livewallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = position % spanCount;
        int spacing = this.spacing;
        // Integer math: the left inset drops by (spanCount+1)*spacing/spanCount - spacing per
        // column. With spanCount 3 and spacing 12 the step is 16-12=4, so columns 0, 1 and 2 get
        // left insets of 12, 8 and 4, and every item gets 6 on top and bottom.
        outRect.set(spacing - (((spanCount + 1) * spacing / spanCount - spacing) * column), spacing / 2, 0, spacing / 2);
    }
}
