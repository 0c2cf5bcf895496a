/*
 * Animator listener that clears a stored animator reference when its animation finishes; type
 * chooses the target. Type 0 expects a WallpaperPreviewPresenter and nulls its enterAnimator on
 * cancel and on end. Any other type expects a TransformSetImageView and nulls its animator on end
 * only.
 */
package ui.wallpaper.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.theme.store.TransformSetImageView;

public final class ResettingAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    /**
     * target must be of the class that the type expects, or the cast in the callbacks throws.
     */
    public ResettingAnimatorListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (type) {
            case 0:
                super.onAnimationCancel(animator);
                WallpaperPreviewPresenter presenter = (WallpaperPreviewPresenter) target;
                presenter.enterAnimator = null;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                super.onAnimationEnd(animator);
                WallpaperPreviewPresenter presenter = (WallpaperPreviewPresenter) target;
                presenter.enterAnimator = null;
                break;
            default:
                TransformSetImageView transformView = (TransformSetImageView) target;
                transformView.animator = null;
                break;
        }
    }
}
