/*
 * Runnable that sets the device wallpaper from a drawable resource of this app, using the
 * observer's this$0 as the context.
 */
package com.torrovex.launcher;

import android.app.WallpaperManager;
import android.util.Log;

import java.io.IOException;

/**
 * Sets the wallpaper that comes with an applied theme (a drawable of this app), off the main
 * thread.
 */
final class BaseContainerFragment implements Runnable {
    final Launcher$50 observer;
    final int wallpaperRes;

    BaseContainerFragment(Launcher$50 observer, int wallpaperRes) {
        this.observer = observer;
        this.wallpaperRes = wallpaperRes;
    }

    @Override
    public void run() {
        try {
            WallpaperManager.getInstance(observer.this$0).setResource(wallpaperRes);
        } catch (IOException e) {
            // A failed write is only logged, and the current wallpaper stays.
            Log.w("Launcher", "Theme wallpaper not set", e);
        }
    }
}
