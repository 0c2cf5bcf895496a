/*
 * Lays out full-size child pages one after another horizontally and moves between them by
 * scrolling. onInterceptTouchEvent claims a horizontal drag once it passes the touch slop.
 * onTouchEvent scrolls along with the finger and, on release, picks the previous, same or next
 * page from the fling velocity or the distance dragged, then animates there through the Scroller,
 * which computeScroll advances frame by frame. mCurrentPage is the page being snapped to, and it
 * is set before the scroll ends. onLayout puts the scroll back on that page only when no scroll is
 * running.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each; a horizontal swipe or fling moves to the next page,
 * free scroll (while reordering) stops where the finger leaves.
 */
public class PagedView extends ViewGroup {
    /**
     * The page that is being shown or snapped to. It is always clamped to 0..childCount-1 when it
     * is set.
     */
    protected int mCurrentPage;
    protected final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;
    protected boolean mFreeScroll;
    protected boolean mIsReordering;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * The scroll offset at which the page rests. onLayout spaces pages by the full view width, so
     * page i rests at i times the width: with a width of 1080 and padding 20/20, page 1 has left
     * 1100 and scroll 1080. A missing page gives 0.
     */
    public int getScrollForPage(int index) {
        View page = getChildAt(index);
        return page == null ? 0 : page.getLeft() - getPaddingLeft();
    }

    public void snapToPage(int whichPage) {
        // Clamped at both ends. With no children, min(x, -1) and then max(0, ...) gives page 0,
        // whose scroll is 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        mCurrentPage = whichPage;
        int delta = getScrollForPage(whichPage) - getScrollX();
        // A 300 ms scroll from the current position. The invalidate below triggers computeScroll,
        // which drives it.
        mScroller.startScroll(getScrollX(), 0, delta, 0, 300);
        invalidate();
    }

    public void setCurrentPage(int page) {
        // Jumps straight to the page with no animation; it uses the same clamping as snapToPage.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(mCurrentPage), 0);
    }

    public void enableFreeScroll() {
        mFreeScroll = true;
    }

    public void onEndReordering() {
        mIsReordering = false;
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the Scroller is active and posts the next frame until the
        // scroll finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int cw = w - getPaddingLeft() - getPaddingRight();
        int ch = h - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is measured exactly to the view's size minus padding, whatever it asks
            // for itself.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            // The step is the content width plus both paddings, which is the full view width, so
            // getScrollForPage(i) equals i times the width.
            left += child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        }
        // A snap in progress is left alone. Otherwise the scroll is pinned to the current page, so
        // that a size change keeps the page aligned.
        if (mScroller.isFinished()) {
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down while a scroll animation is running is intercepted at once, so the finger
                // catches the moving pages instead of reaching a child.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the slop, with one pointer, starts a drag.
                // Returning true from then on takes the rest of the gesture from the children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop && ev.getPointerCount() == 1) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily and recycled on up or cancel, so each gesture starts with
        // fresh velocity data.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                if (!mScroller.isFinished()) {
                    // Stops the pages where they are, so the drag continues from the current
                    // scroll position.
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    // The sign is last minus current, so a finger moving left gives a positive dx
                    // and scrolls toward the next page.
                    float dx = mLastX - ev.getX();
                    mLastX = ev.getX();
                    // A drag that starts here, without having been intercepted, still has to pass
                    // the slop before the pages move.
                    if (mIsBeingDragged || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                        mIsBeingDragged = true;
                        scrollBy((int) dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // In free-scroll mode no snap follows, and the pages stay where the finger left
                // them.
                if (mIsBeingDragged && !mFreeScroll) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    int page = mCurrentPage;
                    int width = getWidth();
                    // Velocity is in pixels per second. For example, with a width of 1080 on page
                    // 1 (rest 1080), a release at scroll 1650 is 570 past rest, which is more than
                    // 540, so the page becomes 2. A fling faster than 500 px/s leftward does the
                    // same, whatever the distance. snapToPage clamps past the ends.
                    if (vx < -500 || getScrollX() - getScrollForPage(mCurrentPage) > width / 2) {
                        page++;
                    } else if (vx > 500 || getScrollForPage(mCurrentPage) - getScrollX() > width / 2) {
                        page--;
                    }
                    snapToPage(page);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by fall-through from ACTION_UP as well, so both end the drag and release
                // the tracker.
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }
}
