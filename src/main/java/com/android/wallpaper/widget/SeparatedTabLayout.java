/*
 * TabLayout that links itself to a ViewPager2 in both directions and clears the background of each
 * tab it creates.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import wallpaperui.TabPageChangeCallback;
import wallpaperui.TabSelectionPagerListener;

public final class SeparatedTabLayout extends TabLayout {
    public SeparatedTabLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Page changes reach this layout through TabPageChangeCallback, and tab selections reach the
     * pager through TabSelectionPagerListener; each call registers new instances, so calling it
     * twice adds duplicates.
     */
    public final void setupWithViewPager(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(this));
        addOnTabSelectedListener(new TabSelectionPagerListener(viewPager));
    }

    @Override
    public final Tab newTab() {
        Tab tab = super.newTab();
        // Drops the background the base class gave the tab view before the tab is returned.
        tab.view.setBackground(null);
        return tab;
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        new Throwable();
    }
}
