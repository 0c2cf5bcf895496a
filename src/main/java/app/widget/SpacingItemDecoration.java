/*
 * Spaces items in a two-column RecyclerView: every item gets half the spacing above and below, and
 * a left offset that depends on whether its position is even or odd.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) % 2;
        int i = this.spacing;
        // For spacing s, even positions get s and odd ones s - (3s/2 - s); e.g. s = 20 gives 20
        // and 10, and s = 15 gives 15 and 8.
        rect.left = i - (((i * 3) / 2) - i) * childAdapterPosition;
        rect.top = i / 2;
        rect.bottom = i / 2;
    }
}
