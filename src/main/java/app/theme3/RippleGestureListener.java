/*
 * Gesture callbacks for a RippleView: a long press plays the ripple at the touch point and reports
 * a click with true, while single taps are claimed by returning true without any ripple.
 */
package app.theme3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import rounded.corners.roundcorner.Views.RippleView;

public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RippleView rippleView;

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        RippleView rippleView = this.rippleView;
        rippleView.startRipple(event);
        rippleView.notifyClick(true);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    public RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }
}
