/*
 * Picker section showing a home-screen preview card, which is sized after the normal measure pass
 * from a fraction of its parent's width and the screen's aspect ratio.
 */
package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import theme.SharedHelper;

import com.welrovan.oreo.R;

public final class WallpaperSectionView extends SectionView {
    public CardView homePreview;
    /**
     * Shared by all instances: the share of the parent's width that the preview card takes.
     */
    public static float heightRatio = 0.5f;
    public FrameLayout wallpaperWrap;

    public WallpaperSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.homePreview = findViewById(R.id.home_preview);
        this.wallpaperWrap = this.homePreview.findViewById(R.id.wallpaper_wrap_view);
        this.homePreview.setCardElevation(0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first, so the card's parent has a measured width to size from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CardView cardView = this.homePreview;

        float w2;
        int h1;
        int h2;
        if (cardView.getVisibility() != GONE) {
            float aspect = SharedHelper.getInstance().getScreenAspectRatio(getContext());
            // w1 and h2 size the card from heightRatio, while h1 sizes the parent from a fixed
            // half width. For example, a parent width of 1000 at aspect 2.0 gives w1 = 500 and h1
            // = h2 = 1000.
            int w1 = (int) (( (ViewGroup) cardView.getParent()).getMeasuredWidth() * heightRatio);
            w2 = 0.5f;
            h1 = (int) (((int) (( (ViewGroup) cardView.getParent()).getMeasuredWidth() * w2)) * aspect);
            h2 = (int) (w1 * aspect);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            // Sizes at or below 10 count as unset, so the card is sized once and later passes keep
            // its layout params.
            if (params.width <= 10 || params.height <= 10) {

                params.height = h2;
                params.width = w1;

                // If heightRatio is 0.5, h1 equals h2. At 0.4 the card becomes 400 by 800, while
                // the parent is measured 1000 tall.
                if (h2 != h1) {
                    ( (ViewGroup) cardView.getParent()).measure(MeasureSpec.makeMeasureSpec(((ViewGroup) cardView.getParent()).getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h1, MeasureSpec.EXACTLY));
                    cardView.measure(MeasureSpec.makeMeasureSpec(w1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h2, MeasureSpec.EXACTLY));
                } else {
                    cardView.measure(MeasureSpec.makeMeasureSpec(w1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h2, MeasureSpec.EXACTLY));
                    cardView.requestLayout();
                }
                cardView.setRadius(getResources().getDimension(R.dimen.wallpaper_picker_entry_card_corner_radius));
            }
        }
    }
}
