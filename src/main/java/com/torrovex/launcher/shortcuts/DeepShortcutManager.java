/*
 * Keeps one instance per application context and runs pinned-shortcut queries through
 * LauncherApps. Each result is wrapped in ShortcutInfoCompat, and the manager records whether the
 * query succeeded. Callers read wasLastCallSuccess right after a query to tell an empty answer
 * from a failed one.
 */
package com.torrovex.launcher.shortcuts;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system's launcher apps for the deep shortcuts pinned to the home screen.
 */
public class DeepShortcutManager {
    private static final String TAG = "DeepShortcutManager";
    private static DeepShortcutManager sInstance;

    private final Context mContext;
    private final LauncherApps mLauncherApps;
    private boolean mWasLastCallSuccess;

    private DeepShortcutManager(Context context) {
        mContext = context;
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        // A new instance is made when none exists or the application context differs from the
        // stored one. The application context is stored, not the caller's, so a caller's activity
        // is never kept by the singleton.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** False when the last query failed (no shortcut host permission or a locked user). */
    public boolean wasLastCallSuccess() {
        return mWasLastCallSuccess;
    }

    /** The pinned shortcuts of the package (all packages when null) for the user. */
    public List<ShortcutInfoCompat> queryForPinnedShortcuts(String packageName, UserHandle user) {
        List<ShortcutInfoCompat> result = new ArrayList<>();
        // Before API 25 there are no deep shortcuts, so the empty list counts as a success.
        if (Build.VERSION.SDK_INT < 25) {
            mWasLastCallSuccess = true;
            return result;
        }
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
        query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        if (packageName != null) {
            query.setPackage(packageName);
        }
        try {
            List<ShortcutInfo> shortcuts = mLauncherApps.getShortcuts(query, user);
            if (shortcuts != null) {
                for (ShortcutInfo info : shortcuts) {
                    result.add(new ShortcutInfoCompat(info));
                }
            }
            mWasLastCallSuccess = true;
        } catch (SecurityException | IllegalStateException e) {
            Log.e(TAG, "Failed to query for shortcuts", e);
            mWasLastCallSuccess = false;
        }
        return result;
    }
}
