/*
 * Wraps single platform calls in static helpers: two build quick settings tile icons from drawable
 * resources, one checks the full-screen intent permission, one fetches the LauncherApps service
 * and one sets text direction on a StaticLayout builder.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Icon;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.oreo.R;

public abstract class SystemHelpers {

    public static Icon createNextArtworkIcon(NextArtworkTileService context) {
        return Icon.createWithResource(context, R.drawable.ic_notif_full_next_artwork);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), not a boolean.
     */
    public static int checkFullScreenIntentPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT);
    }

    public static Icon createMuzeiIcon(NextArtworkTileService context) {
        return Icon.createWithResource(context, R.drawable.ic_stat_muzei);
    }

    /**
     * The service comes back typed as Object, so callers must cast it, and getSystemService may
     * give null.
     */
    public static Object getLauncherAppsService(Context context) {
        return context.getSystemService(LauncherApps.class);
    }

    public static void setTextDirectionHeuristic(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }
}
