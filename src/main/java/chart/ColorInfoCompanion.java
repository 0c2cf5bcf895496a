/*
 * An animator listener that, for kind 1, keeps AnnularView's animating flag in step with its
 * animation; for other kinds the target is neither touched nor cast.
 */
package chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.example.application.usetime.View.AnnularView;

/**
 * Animator listener of the usage charts. Kind 1 keeps AnnularView's animating flag true while its
 * grow-in animation runs, and false once it ends or is cancelled.
 */
public final class ColorInfoCompanion extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ColorInfoCompanion(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 1) {
            ((AnnularView) target).animating = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also calls onAnimationEnd, so this one override clears the flag for both
        // kinds of ending.
        if (kind == 1) {
            ((AnnularView) target).animating = false;
        }
    }
}
