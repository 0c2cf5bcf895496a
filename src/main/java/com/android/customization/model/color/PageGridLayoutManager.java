/*
 * Lays out a RecyclerView by treating the item list as fixed-size pages and keeping the scroll as
 * one pixel offset on one axis. onLayoutChildren and every scroll call fill, which works out each
 * cell's rectangle from its position and that offset. The page queries all derive from the same
 * offset, so the snap helper, the smooth scroller and the page listener agree on where pages
 * start.
 */
package com.android.customization.model.color;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays options out in pages of rows x columns, row by row within a page, and scrolls page after
 * page: sideways with orientation 1 (HORIZONTAL), downwards with orientation 0 (VERTICAL). Every
 * cell gets an equal share of the list's inner width and height. GridPageSnapHelper snaps to page
 * starts through getSnapOffset and findSnapView; pageListener hears the page it settles on.
 */
public final class PageGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public final int rows;
    public final int columns;
    public final int orientation;
    public ThemeTabHolder pageListener;

    private RecyclerView recyclerView;
    /**
     * Scroll offsets in pixels from the start of the first page; only the one on the scrolling
     * axis moves.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Starts at -1 so that the first layout always reports its page.
     */
    private int lastPage = -1;

    public PageGridLayoutManager(int rows, int columns, int orientation) {
        // At least one row and one column, so perPage is never 0 and the divisions in getPageCount
        // and fill cannot divide by zero.
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int perPage() {
        return rows * columns;
    }

    public int getPageCount() {
        // Ceiling division: 13 items in 2 x 4 pages give (13 + 7) / 8 = 2 pages, and no items give
        // 0.
        return (getItemCount() + perPage() - 1) / perPage();
    }

    private int maxOffset() {
        int pages = getPageCount();
        // The start of the last page; 0 when there are 0 or 1 pages.
        return orientation == HORIZONTAL ? Math.max(0, (pages - 1) * pageWidth())
                : Math.max(0, (pages - 1) * pageHeight());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items or no room, every view goes back to the recycler and nothing is laid out.
        if (getItemCount() == 0 || pageWidth() <= 0 || pageHeight() <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Pulls the offset back inside the content when items were removed or the list shrank, and
        // keeps the unused axis at 0.
        offsetX = Math.min(offsetX, orientation == HORIZONTAL ? maxOffset() : 0);
        offsetY = Math.min(offsetY, orientation == VERTICAL ? maxOffset() : 0);
        fill(recycler);
        notifyPage();
    }

    /** Lays out every cell that shows in the current scroll window. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first, so each pass rebuilds the visible cells from
        // scratch.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int position = 0; position < getItemCount(); position++) {
            int page = position / perPage();
            int inPage = position % perPage();
            // Example with 2 x 4 pages 800 pixels wide and cells 200 wide: position 13 is on page
            // 1 in cell 5, so column 1 and row 1, and x = left + 200 + 800 - offsetX.
            int x = left + (inPage % columns) * cellWidth - offsetX;
            int y = top + (inPage / columns) * cellHeight - offsetY;
            if (orientation == HORIZONTAL) {
                x += page * pageWidth();
            } else {
                y += page * pageHeight();
            }
            // Cells lying wholly outside the list's bounds are skipped and never bound.
            if (x + cellWidth <= 0 || x >= getWidth() || y + cellHeight <= 0 || y >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Sizing the params to the cell minus its margins makes measureChildWithMargins
            // measure the view at exactly the cell's size.
            params.width = cellWidth - params.leftMargin - params.rightMargin;
            params.height = cellHeight - params.topMargin - params.bottomMargin;
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, x, y, x + cellWidth, y + cellHeight);
        }
        // Scrapped views that were not reused are recycled. The list is copied first because
        // recycleView removes views from it.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the range 0 to maxOffset and returns only the part applied, which tells
        // RecyclerView that an edge was reached.
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetY + dy));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    /** The page whose start is nearest to the current scroll position. */
    public int getCurrentPage() {
        // Rounds to the nearest page: an offset of 500 on 800-pixel pages gives (500 + 400) / 800
        // = 1, capped at the last page.
        int size = orientation == HORIZONTAL ? pageWidth() : pageHeight();
        if (size <= 0) {
            return 0;
        }
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        return Math.min(Math.max(getPageCount() - 1, 0), (offset + size / 2) / size);
    }

    /** The page whose area the current scroll position lies in (its start at or before it). */
    public int getPageAtOffset() {
        int size = orientation == HORIZONTAL ? pageWidth() : pageHeight();
        // Rounds down instead, so an offset of 500 on 800-pixel pages is still page 0.
        return size <= 0 ? 0 : (orientation == HORIZONTAL ? offsetX : offsetY) / size;
    }

    /** The scroll (dx, dy) that brings the start of the page holding position into place. */
    public int[] getSnapOffset(int position) {
        // Example: position 13 in 2 x 4 pages is on page 1, so at an offset of 500 on 800-pixel
        // pages the result is {300, 0}.
        int page = position / perPage();
        if (orientation == HORIZONTAL) {
            return new int[]{page * pageWidth() - offsetX, 0};
        }
        return new int[]{0, page * pageHeight() - offsetY};
    }

    /** The first laid-out cell of the current page, or null when it is not laid out. */
    public View findSnapView() {
        if (getChildCount() == 0) {
            return null;
        }
        int first = getCurrentPage() * perPage();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == first) {
                return child;
            }
        }
        // When the current page's first cell is not attached, the first attached child stands in;
        // null is returned only when nothing is attached.
        return getChildAt(0);
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps straight to the page holding the position; the new offset takes effect at the
        // layout requested here. With no items it goes to page 0.
        int page = Math.max(0, Math.min(position / perPage(), getPageCount() - 1));
        if (orientation == HORIZONTAL) {
            offsetX = page * pageWidth();
        } else {
            offsetY = page * pageHeight();
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        PageGridSmoothScroller scroller = new PageGridSmoothScroller(view);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        // Only the sign of the snap distance is used, which gives the smooth scroller its starting
        // direction.
        return new PointF(Math.signum(offset[0]), Math.signum(offset[1]));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Reports once a scroll or snap has settled, not on every pixel.
            notifyPage();
        }
    }

    private void notifyPage() {
        int page = getCurrentPage();
        if (page != lastPage) {
            lastPage = page;
            if (pageListener != null) {
                pageListener.onPageScrolled(page);
            }
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? getPageCount() * pageWidth() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return orientation == HORIZONTAL ? pageWidth() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? getPageCount() * pageHeight() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return orientation == VERTICAL ? pageHeight() : 0;
    }
}
