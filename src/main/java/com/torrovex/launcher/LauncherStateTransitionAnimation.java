/*
 * Moves the drag layer's scrim from its current progress to a target value, using a single
 * AnimatorSet that is held in mCurrentAnimation. A new call cancels the running set, so only one
 * transition writes the scrim at a time. Listeners attached to the set finish the change and run
 * the caller's callbacks.
 */
package com.torrovex.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

/**
 * Animates the change between the workspace and the drawer or widget list: the drag layer's scrim
 * fades in or out, then the callbacks finish the change.
 */
public class LauncherStateTransitionAnimation {
    public interface PrivateTransitionCallbacks {
        void onTransitionComplete();
    }

    final Launcher mLauncher;
    /**
     * The set currently running, kept so that the next startAnimation can cancel it.
     */
    AnimatorSet mCurrentAnimation;

    public LauncherStateTransitionAnimation(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Fades the scrim to toScrim (0..1); callbacks run when done. */
    public void startAnimation(float toScrim, boolean animated, PrivateTransitionCallbacks callbacks) {
        // Cancelling first keeps two sets from writing the scrim at once. The new set then starts
        // from wherever the old one stopped.
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
        final DragLayer dragLayer = mLauncher.mDragLayer;
        // Starting at the current progress rather than at a fixed end means an interrupted
        // transition continues without a jump.
        ValueAnimator scrim = ValueAnimator.ofFloat(dragLayer.getScrimProgress(), toScrim);
        scrim.addUpdateListener(animation -> dragLayer.setScrimProgress((Float) animation.getAnimatedValue()));
        scrim.addUpdateListener(new WorkspaceAnimatorUpdateListener(this, 2));
        AnimatorSet set = new AnimatorSet();
        set.play(scrim);
        // With a duration of 0, the non-animated case still runs through the same set and the same
        // listeners, so the callbacks are reached on both paths.
        set.setDuration(animated ? 250 : 0);
        set.addListener(new WorkspaceEmptyScreenAnimatorListener(1, this, callbacks));
        mCurrentAnimation = set;
        set.start();
    }
}
