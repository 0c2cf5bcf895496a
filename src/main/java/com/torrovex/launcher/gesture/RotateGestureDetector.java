/*
 * Tracks the angle of the line between the first two pointers through a touch stream and reports
 * begin, move and end to a single listener. A second pointer going down starts a gesture and fixes
 * preDegrees. Each move updates curDegrees, so curDegrees minus preDegrees is the total turn.
 * Lifting any pointer, or a cancel, ends the gesture.
 */
package com.torrovex.launcher.gesture;

import android.view.MotionEvent;

/**
 * Detects a two-finger rotation. preDegrees is the angle of the line between the two fingers when
 * the second finger went down, curDegrees its angle now (degrees; as the screen's y axis points
 * down, a growing angle is a clockwise turn).
 */
public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        void onRotateBegin(RotateGestureDetector detector);

        void onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    public float preDegrees;
    public float curDegrees;

    public RotateGestureDetector(OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /**
     * atan2 of the vector from pointer 0 to pointer 1 gives -180..180 degrees; e.g. pointer 1
     * straight below pointer 0 gives 90.
     */
    private static float angle(MotionEvent e) {
        double dx = e.getX(1) - e.getX(0);
        double dy = e.getY(1) - e.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A gesture starts only at the moment the second pointer goes down; a third
                // pointer does not restart one already running.
                if (event.getPointerCount() == 2 && !mInProgress) {
                    preDegrees = curDegrees = angle(event);
                    mInProgress = true;
                    mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    float a = angle(event);
                    // Keep the angle continuous across the +-180 degree seam.
                    while (a - curDegrees > 180) {
                        a -= 360;
                    }
                    while (a - curDegrees < -180) {
                        a += 360;
                    }
                    // The unwrapped value is stored, so curDegrees can go beyond -180..180 after
                    // several turns; e.g. curDegrees 170 and a reading of -175 becomes 185, a 15
                    // degree step rather than -345.
                    curDegrees = a;
                    mListener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one pointer ends the gesture, even while two or more stay down.
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onRotateEnd(this);
                }
                break;
        }
        // The result tells the caller whether a rotation is still running after this event.
        return mInProgress;
    }
}
