/*
 * The tab-to-pager half of a two-way link whose other half is TabPageChangeCallback.
 */
package wallpaperui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Moves the pager to the page of the tab the user selected. */
public final class TabSelectionPagerListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;

    public TabSelectionPagerListener(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // After a swipe, TabPageChangeCallback selects the tab while the pager is already on that
        // page, so this guard stops a second page change from starting.
        if (viewPager.getCurrentItem() != tab.getPosition()) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    }

    /**
     * Unselecting and reselecting a tab need no pager move.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
