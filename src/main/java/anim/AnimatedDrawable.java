/*
 * Abstract base whose fields hold the shared state of one animation. Whoever starts the animation
 * writes them, and the frame runnable reads them on each step; subclasses supply only update.
 */
package anim;

import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * A drawable that animates toward a target value. Each frame is one step of its frameRunnable
 * (app.launcher.TaskRunner kind 4): the elapsed fraction of duration since startTime, through
 * interpolator, is handed to update together with target, until the last frame clears running.
 */
public abstract class AnimatedDrawable extends Drawable {
    public long startTime;
    /**
     * A float, so the elapsed fraction comes out in floating point.
     */
    public float duration;
    public int target;
    public boolean running;
    public Interpolator interpolator;
    /** Scheduled with scheduleSelf for the next frame while running. */
    public Runnable frameRunnable;

    /** Draws the state at progress (0 to 1) of the way toward target. */
    public abstract void update(float progress, int target);
}
