package app.fab.animation;

/**
 * Registered for the pressed-enabled and focused-enabled state sets.
 */
public final class ScaleUpAnimation extends FabAnimation {

    public ScaleUpAnimation(FloatingActionButtonImpl impl) {
        super(impl);
    }
}
