/*
 * Forwards every touch on a view to a scale gesture detector, which handles pinch gestures.
 */
package app.icons.ui;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class PinchTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector detector;

    public PinchTouchListener(ScaleGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        // Returning true consumes every event, so the view's own click and long-press handling
        // never runs.
        return true;
    }
}
