/*
 * Supplies empty implementations of all three rotate callbacks, so a subclass overrides only the
 * stages it needs and the rest do nothing.
 */
package rotategesture;

import com.torrovex.launcher.gesture.RotateGestureDetector;

/**
 * A rotate listener that ignores every callback; subclasses override the ones they need.
 */
public class SimpleOnRotateGestureListener implements RotateGestureDetector.OnRotateGestureListener {
    @Override
    public void onRotateBegin(RotateGestureDetector detector) {
    }

    @Override
    public void onRotate(RotateGestureDetector detector) {
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {
    }
}
