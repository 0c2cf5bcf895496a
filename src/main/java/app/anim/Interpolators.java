/*
 * Builds one shared ImageEncoder when the class first loads and keeps it in a static final field;
 * the static block also constructs three Android interpolators before that.
 */
package app.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.util.ImageEncoder;

public abstract class Interpolators {
    public final static ImageEncoder cache;

    static {
        new LinearInterpolator();
        new DecelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        cache = new ImageEncoder(17);
    }
}
