/*
 * Wraps UiUtils.canDrawOverlays in a static helper on a class that cannot be instantiated, so
 * settings screens ask one place whether overlays may be drawn.
 */
package permission;

import android.content.Context;

import app.util3.UiUtils;

/** Runtime permission checks of the wallpaper settings screens. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether the app may draw over other apps (always true before API 23). */
    public static boolean canDrawOverlays(Context context) {
        return UiUtils.canDrawOverlays(context);
    }
}
