/*
 * Reads the system PackageInstaller's sessions into a map from package name to install progress.
 * The singleton is bound to the application context. updateAndGetActiveSessionCache rebuilds the
 * cache on every call and hands back a copy, so callers can keep the result while later calls
 * refresh the cache.
 */
package com.torrovex.launcher.compat;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The system's app install sessions, which give the progress of apps still being installed or
 * restored.
 */
public class PackageInstallerCompat {
    private static PackageInstallerCompat sInstance;

    private final Context mContext;
    private final PackageInstaller mInstaller;
    private final HashMap<String, Integer> mActiveSessions = new HashMap<>();

    private PackageInstallerCompat(Context context) {
        mContext = context;
        mInstaller = context.getPackageManager().getPackageInstaller();
    }

    public static synchronized PackageInstallerCompat getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PackageInstallerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Reads the active sessions again: package name to progress in percent. */
    public synchronized HashMap<String, Integer> updateAndGetActiveSessionCache() {
        // Clearing first drops sessions that have ended since the last call.
        mActiveSessions.clear();
        for (PackageInstaller.SessionInfo session : mInstaller.getAllSessions()) {
            // Inactive sessions and sessions without a package name are skipped. A second active
            // session for the same package overwrites the first.
            if (session.isActive() && !TextUtils.isEmpty(session.getAppPackageName())) {
                // Progress runs from 0 to 1 and the cast truncates it, so 0.456 gives 45.
                mActiveSessions.put(session.getAppPackageName(), (int) (session.getProgress() * 100));
            }
        }
        return new HashMap<>(mActiveSessions);
    }
}
