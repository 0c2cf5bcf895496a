/*
 * Keeps a row of indicator dots in step with the selected ViewPager2 page, where child i of the
 * layout stands for page i.
 */
package app.iconback;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {

    public final LinearLayout indicatorLayout;

    public PageIndicatorListener(LinearLayout linearLayout) {
        this.indicatorLayout = linearLayout;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        for (int i4 = 0; i4 < this.indicatorLayout.getChildCount(); i4++) {
            // Every child must be an ImageView. The selected dot is fully opaque and the rest drop
            // to 45 percent alpha.
            ImageView imageView = (ImageView) this.indicatorLayout.getChildAt(i4);
            imageView.setSelected(i4 == i);
            imageView.setAlpha(i4 == i ? 1.0f : 0.45f);
        }
    }
}
