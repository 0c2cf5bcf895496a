package com.torrovex.launcher;

import android.content.Context;

/**
 * The launcher's process-wide state: the model, the icon cache and the grid.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final IconCache mIconCache;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final LauncherModel mModel;

    private LauncherAppState(Context context) {
        mContext = context.getApplicationContext();
        mInvariantDeviceProfile = new InvariantDeviceProfile();
        mIconCache = new IconCache(context.getApplicationContext());
        mModel = new LauncherModel(context, mIconCache, mInvariantDeviceProfile);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherAppState(context);
        }
        return sInstance;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }
}
