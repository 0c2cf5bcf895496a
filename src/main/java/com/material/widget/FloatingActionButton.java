/*
 * Matches the button's drawable state against three state sets in order. It then starts the
 * animation held at the same index of impl's animation holder list, and refreshState reruns that
 * match on demand.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

import java.util.ArrayList;

import app.fab.animation.AnimationHolder;
import app.fab.animation.FloatingActionButtonImpl;

/**
 * A floating action button that scales up while pressed or focused and back when released: on
 * each state change it starts the state animation that FloatingActionButtonImpl registered for
 * the first matching state set (pressed, focused, then any).
 */
public class FloatingActionButton extends ImageButton {
    private static final int[][] STATE_SETS = {FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET,
            FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, FloatingActionButtonImpl.EMPTY_STATE_SET};
    public FloatingActionButtonImpl impl;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        impl = new FloatingActionButtonImpl(this);
    }

    /** Brings the button's look up to date with its state. */
    public void refreshState() {
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The View constructor reports the first state before impl exists.
        if (impl == null) {
            return;
        }
        int[] state = getDrawableState();
        ArrayList holders = (ArrayList) impl.stateAnimatorHelper.animationHolders;
        // Holder i belongs to STATE_SETS[i]; if fewer holders are registered, the later sets are
        // never tried.
        for (int i = 0; i < STATE_SETS.length && i < holders.size(); i++) {
            if (StateSet.stateSetMatches(STATE_SETS[i], state)) {
                Animation animation = ((AnimationHolder) holders.get(i)).animation;
                // An animation that is already running for the matched set is not restarted, so
                // repeated state changes with the same match don't make it jump.
                if (getAnimation() != animation) {
                    startAnimation(animation);
                }
                // Only the first match counts, so a button both pressed and focused plays the
                // pressed animation. With no match at all, the current animation is left alone.
                return;
            }
        }
    }
}
