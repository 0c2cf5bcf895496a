package app.fab.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Base for the button's state animations; subclasses only pass the implementation through.
 */
public abstract class FabAnimation extends Animation {

    public FabAnimation(FloatingActionButtonImpl impl) {
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        throw null;
    }

    @Override
    public final void reset() {
        super.reset();
        throw null;
    }
}
