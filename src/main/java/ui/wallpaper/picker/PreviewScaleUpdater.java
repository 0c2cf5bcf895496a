/*
 * Runs once per animation frame: it widens the preview card from its starting fraction of the
 * parent's measured width towards the full width, then scales and shifts the wallpaper wrapper so
 * it matches the new size.
 */
package ui.wallpaper.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import theme.SharedHelper;

public final class PreviewScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final WallpaperPreviewPresenter presenter;
    public final float startFraction;

    public PreviewScaleUpdater(WallpaperPreviewPresenter presenter, float scale) {
        this.presenter = presenter;
        this.startFraction = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must supply Float values; 0 gives the start width and 1 gives the full
        // parent width.
        float t = (float) valueAnimator.getAnimatedValue();

        WallpaperPreviewPresenter presenter = this.presenter;

        ViewGroup.LayoutParams lp = presenter.previewCard.getLayoutParams();
        ViewParent parent = presenter.previewCard.getParent();
        ViewGroup vg = (ViewGroup) parent;
        int measuredW = vg.getMeasuredWidth();

        SharedHelper helper = SharedHelper.getInstance();
        Context ctx = presenter.previewCard.getContext();

        float amount = helper.getScreenAspectRatio(ctx);
        float progress = startFraction;
        float endW = measuredW;

        // Width grows from progress * parent width to the full parent width
        int widthPx = (int) ((1.0f - progress) * endW * t + endW * progress);

        lp.width = widthPx;

        int origW = measuredW;

        float origFullW = origW * progress;

        // The divisor is the start width, so both the parent width and the start fraction must be
        // non-zero for a finite scale. Example: parent 1000, start 0.8, t 0.5 give a width of 100
        // + 800 = 900 and a scale of 900 / 800 = 1.125, so translationX is 62.5 and, with ratio 2,
        // translationY is (1600 - 1800) / 2 = -100.
        float scale = (float) widthPx / origFullW;

        presenter.wallpaperWrap.setScaleX(scale);
        presenter.wallpaperWrap.setScaleY(scale);

        ViewParent param = presenter.previewCard.getParent();
        ViewGroup vg2 = (ViewGroup) param;

        float parentWidth = vg2.getMeasuredWidth();
        float translationX = (scale - 1) * parentWidth * 0.5f;

        float m = widthPx;

        float parentAdj = origFullW * amount;

        // Half of the height gained, upwards: the card's height follows its width by the aspect ratio.
        float translationY = (parentAdj - m * amount) / 2.0f;

        presenter.wallpaperWrap.setTranslationX(translationX);
        presenter.wallpaperWrap.setTranslationY(translationY);

        // Needed so the new lp.width takes effect on the next layout pass.
        presenter.previewCard.requestLayout();
    }
}
