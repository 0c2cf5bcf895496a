package app.fab.animation;

/**
 * Registered for the empty state set, after the pressed and focused entries.
 */
public final class ScaleDownAnimation extends FabAnimation {

    public ScaleDownAnimation(FloatingActionButtonImpl impl) {
        super(impl);
    }

    /** Back to the button's own size. */
    @Override
    protected float getTargetScale() {
        return 1f;
    }
}
