package app.fab.animation;

/**
 * Registered for the pressed-enabled and focused-enabled state sets.
 */
public final class ScaleUpAnimation extends FabAnimation {

    public ScaleUpAnimation(FloatingActionButtonImpl impl) {
        super(impl);
    }

    /** Pressed or focused: a tenth larger. */
    @Override
    protected float getTargetScale() {
        return 1.1f;
    }
}
