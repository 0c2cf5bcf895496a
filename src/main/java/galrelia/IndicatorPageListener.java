/*
 * Highlights the indicator dot for the current ViewPager2 page: that dot is selected at full
 * opacity, and every other dot is dimmed to 45 percent.
 */
package galrelia;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {

    public final LinearLayout indicatorLayout;

    public IndicatorPageListener(LinearLayout layout) {
        super();
        this.indicatorLayout = layout;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // If the position has no matching dot, no dot is highlighted, and every dot stays dimmed.
        for (int i = 0; i < this.indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) this.indicatorLayout.getChildAt(i);
            dot.setSelected(i == position);
            dot.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
}
