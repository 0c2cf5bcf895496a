/*
 * Implements RecyclerView's snap hooks by handing the page arithmetic to PageGridLayoutManager,
 * and returns values that do nothing for any other layout manager. findTargetSnapPosition picks
 * the page, calculateDistanceToFinalSnap measures the scroll to it, and createScroller animates
 * the move.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a PageGridLayoutManager to whole pages: a fling moves one page in its direction, a drag
 * settles on the nearest page.
 */
public final class GridPageSnapHelper extends SnapHelper {
    /**
     * Kept from attachToRecyclerView because createScroller needs the list to build its scroller.
     */
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView view) throws IllegalStateException {
        this.recyclerView = view;
        super.attachToRecyclerView(view);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof PageGridLayoutManager) {
            return ((PageGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
        }
        return new int[]{0, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PageGridLayoutManager) {
            return ((PageGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PageGridLayoutManager manager = (PageGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // Example with pages 800 pixels wide and an offset of 500: a forward fling targets page 0
        // + 1 = 1, a backward fling page 0, and no velocity the nearest page, (500 + 400) / 800 =
        // 1.
        int page = velocity > 0 ? manager.getPageAtOffset() + 1
                : velocity < 0 ? manager.getPageAtOffset() : manager.getCurrentPage();
        // Clamps to real pages; with no items the count is 0 and this still gives page 0.
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return page * manager.rows * manager.columns;
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PageGridLayoutManager) || recyclerView == null) {
            // Without a scroller, SnapHelper does not take over the fling, so the list flings
            // freely.
            return null;
        }
        return new PageGridSmoothScroller(recyclerView);
    }
}
