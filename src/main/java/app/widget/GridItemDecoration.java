/*
 * Adds gaps between RecyclerView grid items: every item gets a top offset of twice the spacing,
 * and items whose position modulo the column count is 1 also get a left offset.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int columns;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // With 2 columns, positions 1, 3 and 5 get the left gap; with 3 columns, positions 1, 4
        // and 7 do.
        if (recyclerView.getChildAdapterPosition(view) % this.columns == 1) {
            rect.left = this.spacing;
        }
        rect.top = this.spacing * 2;
    }
}
