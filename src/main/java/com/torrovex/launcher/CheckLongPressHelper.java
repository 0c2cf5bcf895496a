/*
 * Posts one reusable runnable on the view after the system long-press timeout, and cancelLongPress
 * removes it. mHasPerformedLongPress is cleared by both calls and read through
 * hasPerformedLongPress.
 */
package com.torrovex.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Fires a view's long press once the finger has stayed down for the long-press timeout.
 */
public class CheckLongPressHelper {
    final View mView;
    final View.OnLongClickListener mListener;
    boolean mHasPerformedLongPress;
    /**
     * Created on the first post and reused by later posts; set to null on cancel, so the next post
     * makes a new one.
     */
    private Launcher$37 mPendingCheckForLongPress;

    public CheckLongPressHelper(View v, View.OnLongClickListener listener) {
        mView = v;
        mListener = listener;
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new Launcher$37(this, 1);
        }
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress != null) {
            mView.removeCallbacks(mPendingCheckForLongPress);
            mPendingCheckForLongPress = null;
        }
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}
