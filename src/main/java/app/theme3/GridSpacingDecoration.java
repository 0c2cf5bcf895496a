/*
 * Spaces the items of a grid RecyclerView by setting each child's offsets from its column and row.
 * The column is the position modulo the span count, except under a StaggeredGridLayoutManager,
 * where the child's actual span index is used.
 */
package app.theme3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int column = position % spanCount;
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }

        int viewWidth = (parent.getMeasuredWidth() - spacing) / spanCount;
        // Left offsets shrink column by column and right is spacing minus left. For example, width
        // 1000, 2 spans and spacing 20 give viewWidth 490 and a step of 500 - 490 = 10, so column
        // 0 gets left 20, right 0 and column 1 gets left 10, right 10.
        int viewLeftAndRightFrames = spacing - (column * ((parent.getMeasuredWidth() / spanCount) - viewWidth));
        int viewBottom = spacing / 2;
        // First row gets the full spacing on top
        int viewTop = position >= spanCount ? spacing / 2 : spacing;
        outRect.set(viewLeftAndRightFrames, viewTop, (spacing - viewLeftAndRightFrames), viewBottom);
    }
}
