/*
 * Writes the video wallpaper's path and name into one multi-process SharedPreferences file, and
 * checks running services by class name. Both setters use the application context and commit
 * synchronously, so the value is on disk before the call returns.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Small app-wide helpers of the wallpaper screens: the video live wallpaper's stored video
 * ("video_path_name" prefs, read by VideoWallpaperService's engine in its own process), and whether a
 * service of this app runs.
 */
public final class AppUtils {
    /**
     * Both setters write to this one file, each under its own key.
     */
    static final String VIDEO_PREFS = "video_path_name";

    private AppUtils() {
    }

    /** Stores the video that the video live wallpaper plays. */
    public static void setVideoWallpaperPath(Context context, String path) {
        // commit blocks until the write finishes and returns a success flag, which is dropped
        // here.
        context.getApplicationContext().getSharedPreferences(VIDEO_PREFS, Context.MODE_MULTI_PROCESS)
                .edit().putString("video_path", path).commit();
    }

    /** Stores the name of the video that the video live wallpaper plays. */
    public static void setVideoWallpaperName(Context context, String name) {
        context.getApplicationContext().getSharedPreferences(VIDEO_PREFS, Context.MODE_MULTI_PROCESS)
                .edit().putString("video_name", name).commit();
    }

    /** Whether this app's service of that class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Since API 26 this lists the caller's own services, which is all that is asked here.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list is treated like no match.
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The full class name must match exactly; an entry with a null ComponentName is
            // skipped.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
