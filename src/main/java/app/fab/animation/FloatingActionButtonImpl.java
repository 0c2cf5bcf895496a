/*
 * Gives a FloatingActionButton a scale response to its state. The constructor binds a
 * StateAnimatorHelper to the button through a weak reference and registers one scale animation per
 * state set: pressed or focused (each with enabled) scale up, and the empty set scales down. All
 * three animations share MotionConstants.INTERPOLATOR and the platform short animation time.
 */
package app.fab.animation;

import android.view.View;

import com.material.widget.FloatingActionButton;

import app.core.StateAnimatorHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FloatingActionButtonImpl {

    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};

    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};

    public static final int[] EMPTY_STATE_SET = new int[0];
    public boolean enabled;
    public final FloatingActionButton fab;
    public final int animDuration;
    public final StateAnimatorHelper stateAnimatorHelper;

    public FloatingActionButtonImpl(FloatingActionButton floatingActionButton) {
        this.fab = floatingActionButton;
        // Read once here, in milliseconds, and applied to all three animations.
        this.animDuration = floatingActionButton.getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.stateAnimatorHelper = new StateAnimatorHelper();
        // The helper holds its view only weakly, so it does not keep the button alive; a cleared
        // reference reads as null.
        WeakReference weakReference = (WeakReference) this.stateAnimatorHelper.viewRef;
        View currentView = weakReference == null ? null : (View) weakReference.get();
        // detach a previously tracked view before tracking the button
        if (currentView != this.fab) {
            if (currentView != null) {
                WeakReference trackedRef = (WeakReference) this.stateAnimatorHelper.viewRef;
                View view = trackedRef == null ? null : (View) trackedRef.get();
                ArrayList holders = (ArrayList) this.stateAnimatorHelper.animationHolders;
                int size = holders.size();
                // Clears the old view's animation only when it is one of this helper's
                // FabAnimations, leaving any other animation on that view running.
                for (int i = 0; i < size; i++) {
                    FabAnimation fabAnimation = ((AnimationHolder) holders.get(i)).animation;
                    if (view.getAnimation() == fabAnimation) {
                        view.clearAnimation();
                    }
                }
                this.stateAnimatorHelper.viewRef = null;
            }
            this.stateAnimatorHelper.viewRef = new WeakReference<View>(this.fab);
        }
        int[] stateSet = PRESSED_ENABLED_STATE_SET;
        FabAnimation scaleUpAnimation = new ScaleUpAnimation(this);
        scaleUpAnimation.setInterpolator(MotionConstants.INTERPOLATOR);
        scaleUpAnimation.setDuration(this.animDuration);
        this.stateAnimatorHelper.addState(stateSet, scaleUpAnimation);
        stateSet = FOCUSED_ENABLED_STATE_SET;
        // A separate instance per state, since each FabAnimation keeps its own start scale and
        // delta captured in reset().
        scaleUpAnimation = new ScaleUpAnimation(this);
        scaleUpAnimation.setInterpolator(MotionConstants.INTERPOLATOR);
        scaleUpAnimation.setDuration(this.animDuration);
        this.stateAnimatorHelper.addState(stateSet, scaleUpAnimation);
        // The empty set is registered last and maps to ScaleDownAnimation, which returns the
        // button to scale 1.
        stateSet = EMPTY_STATE_SET;
        FabAnimation fabAnimation = new ScaleDownAnimation(this);
        fabAnimation.setInterpolator(MotionConstants.INTERPOLATOR);
        fabAnimation.setDuration(this.animDuration);
        this.stateAnimatorHelper.addState(stateSet, fabAnimation);
    }
}
