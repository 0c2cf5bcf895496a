/*
 * Wraps LauncherApps as a process-wide singleton built on the application context. It answers
 * whether a package, or one of its activities, is enabled for a given user profile.
 */
package com.torrovex.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

/**
 * The system's launcher apps service, asked whether an item's package and activity can still be
 * started for its user.
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;

    private final Context mContext;
    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        // The contexts are compared by identity, so a call with a different application context
        // replaces the instance. The method is synchronized so two threads cannot build two
        // instances.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isPackageEnabledForProfile(String packageName, UserHandle user) {
        return mLauncherApps.isPackageEnabled(packageName, user);
    }

    public boolean isActivityEnabledForProfile(ComponentName component, UserHandle user) {
        try {
            return mLauncherApps.isActivityEnabled(component, user);
        } catch (SecurityException e) {
            return false;
        }
    }
}
