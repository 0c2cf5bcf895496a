/*
 * Handles touches on a row's info icon and launches the system app-details screen for the row's
 * package through the adapter's activity.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

/**
 * The info icon of an uninstall-list row: releasing a touch on it opens the system's app details
 * page of that row's app. The touch is consumed so the row's own click does not fire.
 */
final class AppInfoTouchListener implements View.OnTouchListener {
    final AppListAdapter adapter;
    final UninstallAppInfo app;

    AppInfoTouchListener(AppListAdapter adapter, UninstallAppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, and only when the row has a package name; every other event, and a
        // row without a name, is still consumed by the return below.
        if (event.getAction() == MotionEvent.ACTION_UP && app.packageName != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", app.packageName, null));
            try {
                // startActivity can throw ActivityNotFoundException, a RuntimeException, which the
                // catch swallows so the tap does nothing.
                adapter.activity.startActivity(intent);
            } catch (RuntimeException ignored) {
                // No settings screen for app details on this device.
            }
        }
        return true;
    }
}
