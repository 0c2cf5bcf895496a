/*
 * Keeps the tab strip in step with the view pager: when a page becomes selected, the tab at the
 * same position is selected. Scroll events are ignored.
 */
package app.icons.ui;

import androidx.viewpager.widget.ViewPager;

import com.galnerel.edit.studio.MainActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        MainActivity mainActivity = activity;
        // The tab index equals the page index, so selecting page 2 selects the third tab.
        mainActivity.getBinding().tabLayout.selectTab(mainActivity.getBinding().tabLayout.getTabAt(position));
    }
}
