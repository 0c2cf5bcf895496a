/*
 * Adds to the launcher pager a snap whose length the caller picks: it clamps the page, marks it
 * current and starts the inherited scroller from the present scroll position.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app pages of the select-apps screen, which its A-Z scrubber (BaseRecyclerViewScrubber) moves
 * through: the launcher's pager with a snap of given length.
 */
public class PagedView extends com.torrovex.launcher.PagedView {
    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls to whichPage (clamped to the pages) over duration ms; immediate takes the first step
     * of the scroll at once instead of on the next frame.
     */
    public void snapToPage(int whichPage, int duration, boolean immediate) {
        // With no children the upper bound is -1, so the clamp yields page 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        mCurrentPage = whichPage;
        // delta is measured from the present scroll, so a snap issued mid-scroll continues from
        // where the view is now.
        int delta = getScrollForPage(whichPage) - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        if (immediate) {
            computeScroll();
        }
        invalidate();
    }
}
