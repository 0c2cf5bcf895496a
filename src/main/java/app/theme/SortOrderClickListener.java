/*
 * Dialog choice handler that maps the chosen index to a sort value and stores it as
 * theme_latest_sort in the store_pref_file preferences. It then reloads the fragment's latest
 * view, if one exists, and dismisses the dialog.
 */
package app.theme;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeLatestView;

public final class SortOrderClickListener implements DialogInterface.OnClickListener {
    public final ThemeFragment fragment;
    public final int[] sortValues;

    public SortOrderClickListener(ThemeFragment themeFragment, int[] sortValues) {
        this.fragment = themeFragment;
        this.sortValues = sortValues;
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        ThemeFragment themeFragment = this.fragment;
        Context activity = themeFragment.getActivity();
        final int[] sortValues = this.sortValues;
        // The index must lie within sortValues. For example, with {5, 9}, choosing item 1 stores
        // 9.
        int sortValue = sortValues[n];
        activity.getSharedPreferences("store_pref_file", 0).edit().putInt("theme_latest_sort", sortValue).commit();
        final ThemeLatestView latestView = themeFragment.latestView;
        if (latestView != null) {
            latestView.reload();
        }
        dialog.dismiss();
    }
}
