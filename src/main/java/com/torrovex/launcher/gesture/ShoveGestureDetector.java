/*
 * Tracks the average Y of the first two pointers and reports begin, move and end to a single
 * listener, following the same event rules as RotateGestureDetector. currAverageY minus
 * prevAverageY is how far the fingers have moved together; it is negative when they move up.
 */
package com.torrovex.launcher.gesture;

import android.view.MotionEvent;

/**
 * Detects two fingers moving up or down together. prevAverageY is the fingers' average Y when the
 * second finger went down, currAverageY their average Y now.
 */
public class ShoveGestureDetector {
    public interface OnShoveGestureListener {
        void onShoveBegin(ShoveGestureDetector detector);

        void onShove(ShoveGestureDetector detector);

        void onShoveEnd(ShoveGestureDetector detector);
    }

    private final OnShoveGestureListener mListener;
    private boolean mInProgress;
    public float prevAverageY;
    public float currAverageY;

    public ShoveGestureDetector(OnShoveGestureListener listener) {
        mListener = listener;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    private static float averageY(MotionEvent e) {
        // Only pointers 0 and 1 count, so a third finger does not shift the average.
        return (e.getY(0) + e.getY(1)) / 2f;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && !mInProgress) {
                    // Fixes the baseline; e.g. fingers at y 400 and 600 set both values to 500.
                    prevAverageY = currAverageY = averageY(event);
                    mInProgress = true;
                    mListener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    // A single finger moving also changes the value; e.g. one finger dropping from
                    // 600 to 700 moves the average from 500 to 550.
                    currAverageY = averageY(event);
                    mListener.onShove(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one pointer ends the shove, even while two or more stay down.
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onShoveEnd(this);
                }
                break;
        }
        return mInProgress;
    }
}
