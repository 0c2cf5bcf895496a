/*
 * Keeps a TabLayout in step with a ViewPager2 by selecting the tab at the pager's new position.
 */
package wallpaperui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Selects the tab of the page that the pager settled on. */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabPageChangeCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // A null tab (a position past the tab count) is ignored. A tab that is already selected is
        // left alone, so the tab listener is not fired again.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
