/*
 * Hosts the app drawer as one AlphabeticalAppsList and one AppsCustomizePagedView that point at
 * each other, so sorting the list rebuilds the view's items. Callers hand over apps with setApps,
 * which applies the stored drawer style first and then sorts. The other methods only trigger a
 * rebuild or repaint icons whose badge changed. The static orientation flag is shared by every
 * instance and holds whatever style was applied last.
 */
package com.torrovex.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * The app drawer: every app of the system's launcher list, sorted by title, with badges.
 */
public class AllAppsContainerView extends FrameLayout {
    /** The drawer pages sideways instead of scrolling down. */
    public static boolean mIsHorizontalDrawer;

    public final AlphabeticalAppsList mApps = new AlphabeticalAppsList();
    public final AppsCustomizePagedView mAppsCustomizePagedView;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view reads this same list, so the list must exist before the view. setView then lets
        // the list rebuild the view after each sort.
        mAppsCustomizePagedView = new AppsCustomizePagedView(context, mApps);
        mApps.setView(mAppsCustomizePagedView);
        addView(mAppsCustomizePagedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setApps(ArrayList<AppInfo> apps) {
        // Style comes first because setDrawerStyle sets the layout and the sections flag, so the
        // items built by the sort below already use them.
        applyDrawerStyle();
        mApps.setApps(apps);
    }

    /** The guide's drawer style (ui_drawer_style): vertical, horizontal or vertical_section. */
    public void applyDrawerStyle() {
        String style = LauncherPrefs.getString(getContext(), R.string.default_drawer_style_orientation, "ui_drawer_style");
        // Any stored value other than horizontal or vertical_section falls back to the plain
        // vertical grid without letter headers.
        mIsHorizontalDrawer = "horizontal".equals(style);
        mAppsCustomizePagedView.setDrawerStyle(mIsHorizontalDrawer, "vertical_section".equals(style));
    }

    /** Re-sorts the drawer with the current predicted (most used) apps. */
    public void updateMostApps() {
        mApps.onAppsUpdated();
    }

    /** The recent apps changed: the drawer redraws. */
    public void onRecentChange() {
        // Rebuilds the items from the list as it stands, without sorting it again.
        mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
    }

    /** An app was installed: the drawer redraws. */
    public void onAppInstallChange() {
        mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
    }

    /** Redraws the icons of apps whose badge changed. */
    public void updateIconBadges(Set updatedBadges) {
        // One key is reused for every icon. An icon is repainted only if updateFromItemInfo
        // returns true for it and the refilled key is in the set.
        com.torrovex.launcher.util.PackageUserKey key = new com.torrovex.launcher.util.PackageUserKey(null);
        // Only the RecyclerView's current children are checked. Letter headers are plain TextViews
        // and fail the instanceof test.
        for (int i = 0; i < mAppsCustomizePagedView.getChildCount(); i++) {
            if (mAppsCustomizePagedView.getChildAt(i) instanceof BubbleTextView) {
                BubbleTextView icon = (BubbleTextView) mAppsCustomizePagedView.getChildAt(i);
                ItemInfo info = (ItemInfo) icon.getTag();
                if (info != null && key.updateFromItemInfo(info) && updatedBadges.contains(key)) {
                    icon.applyBadgeState(info, true);
                }
            }
        }
    }
}
