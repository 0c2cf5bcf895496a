/*
 * Maps the checked bottom tab to a page of the tab host's pager: the theme tab to 0, the wallpaper
 * tab to 1 and the mine tab to 2. Any other id leaves the page unchanged.
 */
package app.theme3;

import android.widget.RadioGroup;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

public final class RadioTabListener implements RadioGroup.OnCheckedChangeListener {
    public final KKStoreTabHostActivity activity;

    public RadioTabListener(KKStoreTabHostActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switch the pager page to the checked tab
        if (checkedId == R.id.theme_tab) {
            // Passing false switches pages without a smooth scroll.
            activity.viewPager.setCurrentItem(0, false);
        } else if (checkedId == R.id.wallpaper_tab) {
            activity.viewPager.setCurrentItem(1, false);
        } else if (checkedId == R.id.mine_tab) {
            activity.viewPager.setCurrentItem(2, false);
        }
    }
}
