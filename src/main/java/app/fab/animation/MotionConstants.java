/*
 * Holds the single shared CurveInterpolator, built from CurveInterpolator.DEFAULT_CURVE, that the
 * button's scale animations use.
 */
package app.fab.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionConstants {
    public static final CurveInterpolator INTERPOLATOR;

    static {
        new LinearInterpolator();
        INTERPOLATOR = new CurveInterpolator(CurveInterpolator.DEFAULT_CURVE);
        new DecelerateInterpolator();
    }
}
