package com.torrovex.launcher;

import android.content.ComponentName;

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
    private AppsCustomizePagedView mView;

    void setView(AppsCustomizePagedView view) {
        mView = view;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        onAppsUpdated();
    }

    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    public void setPredictedApps(List<AppInfo> apps) {
        mPredictedApps.clear();
        mPredictedApps.addAll(apps);
    }

    public List<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }

    public void setNewInstallAppsComponents(List<ComponentName> components) {
        mNewInstallApps.clear();
        mNewInstallApps.addAll(components);
    }

    public void onAppsUpdated() {
        final Collator collator = Collator.getInstance();
        Collections.sort(mApps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        if (mView != null) {
            mView.updatePageCountsAndInvalidateData();
        }
    }
}
