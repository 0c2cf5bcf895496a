package com.welrovan.sidebar;

import android.view.MenuItem;

import com.welrovan.oreo.R;

public final class SortMenuItemListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    public final CleanerActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        // Each menu item sorts the shared list in place. The data-size item's title is "Sort by
        // install date", which is what it does.
        if (menuItem.getItemId() == R.id.action_sort_by_app_name)
            activity.sortByName(activity.mAppsListItem);
        else if (menuItem.getItemId() == R.id.action_sort_by_app_size)
            activity.sortByCodeSize(activity.mAppsListItem);
        else if (menuItem.getItemId() == R.id.action_sort_by_app_data_size)
            activity.sortByInstallDate(activity.mAppsListItem);

        // The list redraws and the click reports handled even for an unmatched item.
        activity.mInstallAdapter.notifyDataSetChanged();
        return true;
    }

    public SortMenuItemListener(CleanerActivity activity) {
        this.activity = activity;
    }
}
