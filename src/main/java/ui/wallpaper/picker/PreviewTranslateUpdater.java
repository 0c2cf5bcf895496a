/*
 * Runs the same per-frame step as PreviewScaleUpdater. The preview card's width goes from
 * startFraction of the parent's measured width at t 0 to the full width at t 1. The wallpaper
 * wrapper is scaled by the new width over the start width, then shifted right by half of the extra
 * parent width and up by half of the height gained.
 */
package ui.wallpaper.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import theme.SharedHelper;

public final class PreviewTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final WallpaperPreviewPresenter presenter;
    public final float startFraction;

    public PreviewTranslateUpdater(WallpaperPreviewPresenter presenter, float scale) {
        this.presenter = presenter;
        this.startFraction = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float t = (float) valueAnimator.getAnimatedValue();

        WallpaperPreviewPresenter presenter = this.presenter;
        ViewGroup.LayoutParams lp = presenter.previewCard.getLayoutParams();
        ViewParent parent = presenter.previewCard.getParent();
        ViewGroup vg = (ViewGroup) parent;

        int measuredW = vg.getMeasuredWidth();

        SharedHelper helper = SharedHelper.getInstance();

        Context ctx = presenter.previewCard.getContext();

        float scale = helper.getScreenAspectRatio(ctx);

        float startFraction = this.startFraction;

        float endWidth = measuredW;
        lp.width = (int) ((1.0f - startFraction) * endWidth * t + endWidth * startFraction);

        // Uses the int width just stored, so the scale matches the card's real width.
        float widthFraction = (float) lp.width / (measuredW * startFraction);

        presenter.wallpaperWrap.setScaleX(widthFraction);
        presenter.wallpaperWrap.setScaleY(widthFraction);

        ViewParent parent2 = presenter.previewCard.getParent();
        ViewGroup vg2 = (ViewGroup) parent2;

        float deltaX = vg2.getMeasuredWidth() * 0.5f * (widthFraction - 1);
        presenter.wallpaperWrap.setTranslationX(deltaX);

        // This is the start height minus the current height, halved; it is negative while the card
        // grows, so the wrapper moves up.
        float deltaY = (measuredW * startFraction * scale
                - lp.width * scale) / 2;
        presenter.wallpaperWrap.setTranslationY(deltaY);

        presenter.previewCard.requestLayout();
    }
}
