package com.torrovex.launcher.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu behind the content: showing the menu slides the content aside to uncover it.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout mBehind;
    private View mContent;
    private boolean mMenuShowing;
    private float mBehindWidthFraction = 0.8f;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mContent;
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
        mBehind.setVisibility(VISIBLE);
        slideContentTo(getWidth() * mBehindWidthFraction, animate, null);
    }

    public void showContent(boolean animate) {
        mMenuShowing = false;
        slideContentTo(0, animate, () -> mBehind.setVisibility(INVISIBLE));
    }

    public void toggle(boolean animate) {
        if (mMenuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    private void slideContentTo(float x, boolean animate, Runnable end) {
        if (mContent == null) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mContent.animate().cancel();
        if (animate) {
            mContent.animate().translationX(x).setDuration(250).withEndAction(end).start();
        } else {
            mContent.setTranslationX(x);
            if (end != null) {
                end.run();
            }
        }
    }
}
