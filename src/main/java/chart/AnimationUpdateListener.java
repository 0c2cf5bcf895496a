/*
 * An animator update listener that, for kind 2, writes each animated value into AnnularView as
 * scaleFactor and redraws the view; other kinds are ignored.
 */
package chart;

import android.animation.ValueAnimator;

import com.example.application.usetime.View.AnnularView;

/**
 * Animator update listener of the usage charts. Kind 2 drives AnnularView's grow-in: the animated
 * value becomes the chart's scale factor and the chart redraws.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) {
            AnnularView view = (AnnularView) target;
            // The animator must produce Integers, as ValueAnimator.ofInt does; a float animator
            // would throw ClassCastException here.
            view.scaleFactor = (Integer) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
