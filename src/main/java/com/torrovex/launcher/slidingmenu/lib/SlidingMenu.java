/*
 * Stacks two layers in one FrameLayout: a behind container for the menu, added first so it draws
 * underneath, and a CustomViewAbove wrapping the content, added on top. Opening and closing move
 * only the content's translationX, to 80% of the width or back to 0, and report the page to the
 * wrapper's listener. Touches are intercepted for an edge swipe while closed, and for any touch on
 * the uncovered content while open; the result is settled on ACTION_UP.
 */
package com.torrovex.launcher.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu behind the content: showing the menu slides the content aside to uncover it.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout mBehind;
    private View mContent;
    private boolean mMenuShowing;
    /**
     * The share of the width the content slides by when the menu opens; for example, 1080 px wide
     * gives 864 px.
     */
    private float mBehindWidthFraction = 0.8f;

    private float mDownX;
    private float mDownY;
    private boolean mTracking;
    private boolean mSlidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        // Only the old wrapper is removed and its listener isn't carried over, so
        // setOnPageChangeListener must be called after setContent.
        if (mContent != null) {
            removeView(mContent);
        }
        CustomViewAbove above = new CustomViewAbove(getContext());
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContent = above;
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        // Unwraps the CustomViewAbove to return the view that was passed to setContent.
        return mContent == null ? null : ((CustomViewAbove) mContent).getChildAt(0);
    }

    public void setOnPageChangeListener(CustomViewAbove.OnPageChangeListener listener) {
        if (mContent != null) {
            ((CustomViewAbove) mContent).setOnPageChangeListener(listener);
        }
    }

    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mBehind.getChildCount() > 0 ? mBehind.getChildAt(0) : null;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu(boolean animate) {
        mMenuShowing = true;
        if (mContent != null) {
            ((CustomViewAbove) mContent).pageSelected(0);
        }
        // The behind layer is made visible before the slide starts, so the menu is uncovered as
        // the content moves.
        mBehind.setVisibility(VISIBLE);
        slideContentTo(getWidth() * mBehindWidthFraction, animate, null);
    }

    public void showContent(boolean animate) {
        mMenuShowing = false;
        if (mContent != null) {
            ((CustomViewAbove) mContent).pageSelected(1);
        }
        // The menu is hidden only when the slide ends, so it stays visible while the content moves
        // back over it.
        slideContentTo(0, animate, () -> mBehind.setVisibility(INVISIBLE));
    }

    public void toggle(boolean animate) {
        if (mMenuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    /** While sliding is off (the sidebar setting), swipes no longer open the menu. */
    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    /**
     * A swipe right that starts at the left edge opens the menu; while it is open, a swipe left or
     * a tap on the uncovered content closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding disabled, a menu that is showing can still be closed by touch.
        if (!mSlidingEnabled && !mMenuShowing) {
            return false;
        }
        float edge = 24 * getResources().getDisplayMetrics().density;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // While open, only touches on the content's visible part, right of its
                // translationX, are tracked. While closed, only downs within 24 dp of the left
                // edge count, for example 72 px at density 3.
                mTracking = mMenuShowing ? mContent != null && ev.getX() >= mContent.getTranslationX()
                        : mDownX <= edge;
                // An open menu takes the touch stream at once, so a tap on the content reaches
                // onTouchEvent and closes the menu.
                return mMenuShowing && mTracking;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // While closed, the stream is taken only once the drag passes the touch slop and
                // is more horizontal than vertical.
                return mTracking && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTracking) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            mTracking = false;
            // Direction decides the result, not distance; a tap on open content has dx 0 and so
            // closes it.
            if (!mMenuShowing && dx > 0) {
                showMenu(true);
            } else if (mMenuShowing && dx <= 0) {
                showContent(true);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTracking = false;
        }
        return true;
    }

    private void slideContentTo(float x, boolean animate, Runnable end) {
        if (mContent == null) {
            if (end != null) {
                end.run();
            }
            return;
        }
        // Cancelling first stops a slide still running, and its end action isn't run, so showMenu
        // cutting short a showContent leaves the menu visible.
        mContent.animate().cancel();
        if (animate) {
            final CustomViewAbove above = (CustomViewAbove) mContent;
            mContent.animate().translationX(x).setDuration(250).withEndAction(end)
                    .setUpdateListener(a -> above.pageScrolled(above.getTranslationX())).start();
        } else {
            // The unanimated jump reports no scroll offset to the listener.
            mContent.setTranslationX(x);
            if (end != null) {
                end.run();
            }
        }
    }
}
