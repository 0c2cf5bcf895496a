/*
 * Keeps the drawer's apps in a title order that follows the current locale, along with the
 * predicted apps and the components marked as newly installed. Every change to the main list goes
 * through onAppsUpdated, which sorts in place and, once setView has linked a view, rebuilds that
 * view's items. Predicted apps are only stored.
 */
package com.torrovex.launcher.allapps;

import android.content.ComponentName;

import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.allapps.horizontal.AppsCustomizePagedView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drawer's apps sorted by title; onAppsUpdated re-sorts after a title change and redraws the
 * drawer.
 */
public class AlphabeticalAppsList {
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<AppInfo> mPredictedApps = new ArrayList<>();
    private final ArrayList<ComponentName> mNewInstallApps = new ArrayList<>();
    /**
     * Null until setView is called, and until then updates only sort.
     */
    private AppsCustomizePagedView mView;

    public void setView(AppsCustomizePagedView view) {
        mView = view;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        onAppsUpdated();
    }

    public ArrayList<AppInfo> getApps() {
        // The live list is returned, so the view always reads the latest order.
        return mApps;
    }

    public void setPredictedApps(List<AppInfo> apps) {
        mPredictedApps.clear();
        mPredictedApps.addAll(apps);
    }

    public List<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }

    /** Marks newly installed apps; refresh redraws the drawer. */
    public void setNewInstallAppsComponents(List<ComponentName> components, boolean refresh) {
        mNewInstallApps.clear();
        mNewInstallApps.addAll(components);
        if (refresh && mView != null) {
            mView.updatePageCountsAndInvalidateData();
        }
    }

    public boolean isNewInstall(ComponentName cn) {
        // Linear search over the marked components. setNewInstallAppsComponents replaces the whole
        // set on each call.
        return mNewInstallApps.contains(cn);
    }

    public void onAppsUpdated() {
        // A new Collator on each call follows the default locale at that moment. String.valueOf
        // turns a null title into the text null, which then sorts among the titles starting with
        // N.
        final Collator collator = Collator.getInstance();
        Collections.sort(mApps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        if (mView != null) {
            mView.updatePageCountsAndInvalidateData();
        }
    }
}
