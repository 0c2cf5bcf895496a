/*
 * Refreshes icon badges after a set of badge keys has changed. It reads the dock missed-call
 * setting from preferences, falling back to a contacts entry, and turns it into a string array
 * with AppUtils.initStringData. It then calls mapOverItems first with true and a Workspace$31
 * visitor, then with false and a Workspace$32 visitor. Both visitors get the same HashSet, so the
 * second pass sees whatever the first one added. The app drawer's badges are updated last from the
 * same changed set.
 */
package com.torrovex.launcher;

import common.AppUtils;

import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.util.PackageUserKey;

import java.util.HashSet;
import java.util.Set;

final class Launcher$20 implements Runnable {
    final Launcher launcher;
    final Set updatedBadges;

    public Launcher$20(Launcher launcher, Set set) {
        this.launcher = launcher;
        this.updatedBadges = set;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        Workspace workspace = launcher.mWorkspace;
        // Throws a NullPointerException right away if the launcher has no workspace yet.
        workspace.getClass();
        PackageUserKey updateNotificationBadgePackageUserKey = new PackageUserKey(null);
        HashSet updatedMissedCallShortcut = new HashSet();
        String missedCallDockInfo =
                LauncherPrefs.getStringCustomDefault(workspace.getContext(), "pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
        String[] initStringData = AppUtils.initStringData(missedCallDockInfo);
        Set set = updatedBadges;
        Workspace$31 missedCall = new Workspace$31(updateNotificationBadgePackageUserKey,set,initStringData,updatedMissedCallShortcut);
		workspace.mapOverItems(true, missedCall);
		Workspace$32 dockMissedCall = new Workspace$32(workspace, updatedMissedCallShortcut);
		workspace.mapOverItems(false, dockMissedCall);
        this.launcher.mAppsView.updateIconBadges(set);
    }
}
