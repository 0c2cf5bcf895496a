/*
 * Keeps a row of dot ImageViews in step with a ViewPager2. On each page selection, the dot at the
 * page's index is selected at full opacity, and every other dot is deselected and dimmed to 0.45
 * alpha.
 */
package app.iconpack;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicatorContainer;

    public PageIndicatorListener(LinearLayout indicatorContainer) {
        this.indicatorContainer = indicatorContainer;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            // Every child must be an ImageView, and child i stands for page i. If the position is
            // past the last dot, all dots are dimmed.
            ImageView dot = (ImageView) indicatorContainer.getChildAt(i);
            dot.setSelected(i == position);
            dot.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
}
