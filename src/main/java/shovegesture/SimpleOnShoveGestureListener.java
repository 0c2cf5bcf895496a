/*
 * An empty adapter for the three shove callbacks. A subclass overrides only the begin, move or end
 * callback it needs, and every method here returns without effect.
 */
package shovegesture;

import com.torrovex.launcher.gesture.ShoveGestureDetector;

/**
 * A shove listener that ignores every callback; subclasses override the ones they need.
 */
public class SimpleOnShoveGestureListener implements ShoveGestureDetector.OnShoveGestureListener {
    @Override
    public void onShoveBegin(ShoveGestureDetector detector) {
    }

    @Override
    public void onShove(ShoveGestureDetector detector) {
    }

    @Override
    public void onShoveEnd(ShoveGestureDetector detector) {
    }
}
