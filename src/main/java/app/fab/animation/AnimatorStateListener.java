/*
 * Routes Animator callbacks by mode to one of three kinds of target, and target is cast on every
 * callback, so it must match the mode. In mode 0 the button is made visible on a hardware layer at
 * start and put back on a software layer at end. Mode 1 clears a WallpaperPreviewPresenter's
 * exitAnimator on end or cancel. Any other mode hides a PageIndicatorAnimation host's content view
 * at end.
 */
package app.fab.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.pagedview.PageIndicatorAnimation;

import ui.wallpaper.picker.WallpaperPreviewPresenter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    // 0: floating action button, 1: wallpaper preview presenter, otherwise: page indicator animation
    public final int mode;
    public final Object target;

    public AnimatorStateListener(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                ((FloatingActionButtonImpl) target).fab.setLayerType(1, null);
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((WallpaperPreviewPresenter) target).exitAnimator = null;
                return;
            default:
                ((PageIndicatorAnimation) target).host.contentView.setVisibility(4);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                FloatingActionButtonImpl floatingActionButtonImpl = (FloatingActionButtonImpl) target;
                floatingActionButtonImpl.fab.setVisibility(View.VISIBLE);
                // Layer type 2 is LAYER_TYPE_HARDWARE, held until the end callback.
                floatingActionButtonImpl.fab.setLayerType(2, null);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationCancel(animator);
                ((WallpaperPreviewPresenter) target).exitAnimator = null;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
