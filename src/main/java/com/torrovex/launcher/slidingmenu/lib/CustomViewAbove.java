/*
 * A FrameLayout wrapper that forwards SlidingMenu's page selections and slide offsets to one
 * optional listener; with no listener set, both calls do nothing.
 */
package com.torrovex.launcher.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer of a SlidingMenu that holds the content above the menu. Page 0 is the menu shown, page
 * 1 the content shown; its listener hears of each change.
 */
public class CustomViewAbove extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    private OnPageChangeListener mListener;

    public CustomViewAbove(Context context) {
        super(context);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    void pageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    void pageScrolled(float offset) {
        if (mListener != null) {
            // A positive offset counts as page 0. The fraction divides by the width floored at 1,
            // avoiding division by zero before layout; for example, offset 400 at width 1000 gives
            // (0, 0.4, 400).
            mListener.onPageScrolled(offset > 0 ? 0 : 1, Math.abs(offset) / Math.max(1, getWidth()),
                    (int) offset);
        }
    }
}
