/*
 * Supplies the view pager's three pages from the activity's fragment list.
 */
package app.icons.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnerel.edit.studio.MainActivity;

import java.util.List;

public final class StudioPagerAdapter extends FragmentPagerAdapter {
    public final MainActivity activity;

    public StudioPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment
        // reaches the resumed state.
        super(fm, 1);
        this.activity = mainActivity;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // The count is fixed, so the fragment list must hold at least three entries or getItem
        // fails for the missing positions.
        return 3;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        return (Fragment) ((List) activity.fragments.getValue()).get(position);
    }
}
