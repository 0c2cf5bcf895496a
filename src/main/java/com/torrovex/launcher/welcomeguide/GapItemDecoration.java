/*
 * Sets the top margin and side gaps of each item in the horizontal theme list, using the adapter's
 * leftGap for the outer edges and a quarter of it between items.
 */
package com.torrovex.launcher.welcomeguide;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class GapItemDecoration extends RecyclerView.ItemDecoration {
    final int top;
    final ThemeSelectPreDrawListener outer;

    public GapItemDecoration(ThemeSelectPreDrawListener outer, int top) {
        this.outer = outer;
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.getChildAdapterPosition(view);
        outRect.top = top;
        // With leftGap 40, the first item gets 40 left and 10 right, middle items get 10 on each
        // side, and the last item gets 10 left and 40 right, so neighbours sit 20 apart. A
        // one-item list takes this first branch.
        if (pos == 0) {
            outRect.left = outer.adapter.leftGap;
            outRect.right = outRect.left / 4;
        } else if (pos == ThemeSelectFragment.getThemeInfoList(outer.adapter.fragment).size() - 1) {
            outRect.left = outer.adapter.leftGap / 4;
            outRect.right = outer.adapter.leftGap;
        } else {
            outRect.left = outer.adapter.leftGap / 4;
            outRect.right = outer.adapter.leftGap / 4;
        }
    }
}
