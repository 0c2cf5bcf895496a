/*
 * In onCreate, sets the static instance, installs the ServiceFactory into AppUtils and builds the
 * shared corner overlay, all before any activity of the process runs.
 */
package com.torrovex.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import app.network.AppUtils;
import overlay.OverlayHelper;
import service.ServiceFactory;

/**
 * The launcher's process: keeps itself as the app context and the dock's icons (by dock cell) for
 * the dock settings preview, and installs the pickers' ServiceFactory (AppUtils.getInstance()).
 * It holds the one screen-corner overlay that the Launcher, the corner switch and style share.
 */
public class LauncherApplication extends Application {
    public static LauncherApplication mInstance;
    private final HashMap<Integer, Drawable> mDockIcons = new HashMap<>();
    private final HashMap<Integer, Boolean> mDockFolders = new HashMap<>();
    public OverlayHelper cornerOverlay;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppUtils.setInstance(new ServiceFactory());
        cornerOverlay = new OverlayHelper(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return mInstance;
    }

    /**
     * Returns the live map, not a copy, so changes made by one caller are seen by every other
     * reader.
     */
    public HashMap<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public HashMap<Integer, Boolean> getDockFolders() {
        return mDockFolders;
    }
}
