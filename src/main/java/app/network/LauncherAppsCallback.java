/*
 * Collapses LauncherApps' package callbacks into a single Runnable. Every override ignores the
 * package names, user and replacing flag and just runs onChange, so callers learn only that
 * something changed, not what.
 */
package app.network;

import android.content.pm.LauncherApps;
import android.os.UserHandle;

/**
 * Reports every change to the installed packages (added, removed, changed, made available or
 * unavailable) to one action. The wallpaper preview uses it to redraw when a package changes.
 */
public final class LauncherAppsCallback extends LauncherApps.Callback {
    /**
     * Run once per callback with no batching, so several changes in a row run it several times.
     */
    public final Runnable onChange;

    public LauncherAppsCallback(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        onChange.run();
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        onChange.run();
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        onChange.run();
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        onChange.run();
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        onChange.run();
    }
}
