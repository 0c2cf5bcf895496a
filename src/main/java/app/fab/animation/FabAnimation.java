package app.fab.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Base for the button's state animations: each scales the button from the scale it has when the
 * animation starts to its own target scale.
 */
public abstract class FabAnimation extends Animation {
    public final FloatingActionButtonImpl impl;
    private float startScale;
    private float scaleDiff;

    public FabAnimation(FloatingActionButtonImpl impl) {
        this.impl = impl;
    }

    protected abstract float getTargetScale();

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        float scale = startScale + scaleDiff * interpolatedTime;
        impl.fab.setScaleX(scale);
        impl.fab.setScaleY(scale);
    }

    @Override
    public final void reset() {
        super.reset();
        startScale = impl.fab.getScaleX();
        scaleDiff = getTargetScale() - startScale;
    }
}
