/*
 * Turns a deep shortcut's icon into a bitmap at the launcher's icon size and can draw the owning
 * app's icon over its corner as a badge.
 */
package com.torrovex.launcher.graphics;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.shortcuts.ShortcutInfoCompat;

/**
 * Icon bitmaps of deep shortcuts.
 */
public final class LauncherIcons {
    private LauncherIcons() {
    }

    /**
     * The shortcut's icon at the launcher's icon size; badged, the app's own icon is drawn small in
     * the bottom-right corner so the shortcut's app can be told.
     */
    public static Bitmap createShortcutIcon(ShortcutInfoCompat shortcut, Context context, boolean badged) {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        Drawable drawable = null;
        try {
            // If the shortcut icon cannot be read, the SecurityException or IllegalStateException
            // is swallowed and createIconBitmap receives null.
            drawable = launcherApps.getShortcutIconDrawable(shortcut.getShortcutInfo(),
                    context.getResources().getDisplayMetrics().densityDpi);
        } catch (SecurityException | IllegalStateException ignored) {
        }
        Bitmap icon = Utilities.createIconBitmap(drawable, context);
        if (badged) {
            try {
                Drawable badge = context.getPackageManager().getApplicationIcon(shortcut.getPackage());
                int size = icon.getWidth();
                // The icon is treated as square; the badge is a third of its width, at the bottom
                // right, e.g. a 192 px icon gets a 64 px badge spanning 128..192 on both axes.
                int badgeSize = size / 3;
                badge.setBounds(size - badgeSize, size - badgeSize, size, size);
                // The badge is drawn into the returned bitmap itself; an unknown package skips the
                // badge and the plain icon is returned.
                badge.draw(new Canvas(icon));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return icon;
    }
}
