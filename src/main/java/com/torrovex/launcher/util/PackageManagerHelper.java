/*
 * Answers the loader's per-package questions for a given user profile through LauncherApps and
 * PackageManager: safe mode, the launch intent, external storage and suspension. The two flag
 * checks share one ApplicationInfo lookup that turns every failure into null, so a missing package
 * reads as false.
 */
package com.torrovex.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.torrovex.launcher.AppInfo;

import java.util.List;

/**
 * Package questions the loader asks about an item's app, for any user profile.
 */
public class PackageManagerHelper {
    private final PackageManager mPm;
    private final LauncherApps mLauncherApps;

    public PackageManagerHelper(Context context) {
        mPm = context.getPackageManager();
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public boolean isSafeMode() {
        return mPm.isSafeMode();
    }

    /** The launch intent of the package's first launcher activity, or null. */
    public Intent getAppLaunchIntent(String pkg, UserHandle user) {
        List<LauncherActivityInfo> activities = mLauncherApps.getActivityList(pkg, user);
        // Only the first entry of the activity list is used; a package with no launcher activity
        // for that user gives null.
        return activities == null || activities.isEmpty() ? null
                : AppInfo.makeLaunchIntent(activities.get(0).getComponentName());
    }

    public boolean isAppOnSdcard(String pkg, UserHandle user) {
        ApplicationInfo info = getApplicationInfo(pkg, user);
        return info != null && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    public boolean isAppSuspended(String pkg, UserHandle user) {
        ApplicationInfo info = getApplicationInfo(pkg, user);
        return info != null && (info.flags & ApplicationInfo.FLAG_SUSPENDED) != 0;
    }

    private ApplicationInfo getApplicationInfo(String pkg, UserHandle user) {
        try {
            // Before API 26 LauncherApps has no getApplicationInfo, so the lookup goes through
            // PackageManager and covers only the calling user, whatever user is passed.
            if (android.os.Build.VERSION.SDK_INT < 26) {
                return mPm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            }
            return mLauncherApps.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES, user);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
