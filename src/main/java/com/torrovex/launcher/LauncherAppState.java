/*
 * Builds one model, icon cache and device profile per context, with the model sharing that same
 * cache and profile. Callers use INSTANCE.get, which gives each preview context its own lazily
 * built state and sends every other context to the synchronized process-wide singleton.
 */
package com.torrovex.launcher;

import android.content.Context;

import com.torrovex.launcher.graphics.LauncherPreviewRenderer;

/**
 * The launcher's process-wide state: the model, the icon cache and the grid.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;
    /** The state for a context: a preview context's own one, else the process-wide one. */
    public static final Instance INSTANCE = new Instance();

    private final Context mContext;
    private final IconCache mIconCache;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final LauncherModel mModel;

    private LauncherAppState(Context context) {
        // getInstance compares this stored application context by identity to decide whether to
        // rebuild.
        mContext = context.getApplicationContext();
        mInvariantDeviceProfile = new InvariantDeviceProfile();
        mIconCache = new IconCache(context.getApplicationContext());
        mModel = new LauncherModel(context, mIconCache, mInvariantDeviceProfile);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        // A call from a different application context replaces the singleton instead of reusing
        // it.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherAppState(context);
        }
        return sInstance;
    }

    public static final class Instance {
        public LauncherAppState get(Context context) {
            if (context instanceof LauncherPreviewRenderer.PreviewContext) {
                LauncherPreviewRenderer.PreviewContext preview = (LauncherPreviewRenderer.PreviewContext) context;
                // Locking on the preview itself stops concurrent first calls from building two
                // states for one preview, without blocking the singleton lock.
                synchronized (preview) {
                    if (preview.appState == null) {
                        preview.appState = new LauncherAppState(preview);
                    }
                    return preview.appState;
                }
            }
            return getInstance(context);
        }
    }

    public Context getContext() {
        return mContext;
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
