/*
 * A smooth scroller that, once the target view is found, asks a PageGridLayoutManager for the
 * offset that snaps to that view's position. It then animates there with deceleration. Scroll
 * speed scales with screen density.
 */
package com.android.customization.model.color;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class PageGridSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    public PageGridSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 100 / densityDpi, e.g. 0.25 ms at 400 dpi, so 1000 pixels take
        // 250 ms.
        return 100.0F / displayMetrics.densityDpi;
    }

    public final void onTargetFound(View view, RecyclerView.State state, Action action) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager, or one of another type, the action is never updated.
        if (layoutManager == null) {
            return;
        } else if (layoutManager instanceof PageGridLayoutManager) {
            int pos = recyclerView.getChildAdapterPosition(view);
            int[] arr = ((PageGridLayoutManager) layoutManager).getSnapOffset(pos);
            int dx = arr[0];
            int dy = arr[1];
            // Duration follows the longer axis, e.g. dx = -300 and dy = 120 give 300 pixels.
            int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            // A zero time means there is no distance to travel, so the action is left as it is.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }
}
