/*
 * Wraps WallpaperManager behind a process-wide singleton. getInstance builds it once under the
 * lock, picking ReflectiveWallpaperSetter when DeviceCheck reports flag support, and later calls
 * return the same object whatever context they pass.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import color.model.DeviceCheck;

public class WallpaperHelper {
    public static WallpaperHelper instance;
    public static final Object lock = new Object();

    public final WallpaperManager manager;

    public WallpaperHelper(Context context) {
        // The application context is used so the helper does not keep an activity alive.
        manager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    public static WallpaperHelper getInstance(Context context) {
        synchronized (WallpaperHelper.lock) {
            if (instance == null) {
                if (DeviceCheck.supportsWallpaperFlags()) {
                    instance = new ReflectiveWallpaperSetter(context.getApplicationContext());
                } else {
                    instance = new WallpaperHelper(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public void setStream(ByteArrayInputStream in, int flag) throws IOException {
        // This base version ignores flag and sets the wallpaper from the stream alone.
        manager.setStream(in);
    }
}
