/*
 * Animation.AnimationListener that holds a StateAnimatorHelper; its start and repeat callbacks are
 * empty, and its end callback changes no state.
 */
package app.fab.animation;

import android.view.animation.Animation;

import app.core.StateAnimatorHelper;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final StateAnimatorHelper delegate;

    public AnimationEndListener(StateAnimatorHelper helper) {
        this.delegate = helper;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.delegate.getClass();
    }
}
