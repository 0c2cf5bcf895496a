/*
 * Gives wallpaper operations one process-wide entry point. getInstance creates one object under a
 * static lock on the first call: the API 24 subclass at API level 24 or above, this base class
 * below it. The base class only sets the system wallpaper through WallpaperManager. It ignores the
 * which and allowBackup arguments, returns 1, and reports no wallpaper file and id -1.
 */
package app.wallpaper.compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperManagerCompat {
    public final static Object LOCK = new Object();
    public static WallpaperManagerCompat instance;
    public final WallpaperManager wallpaperManager;

    public static WallpaperManagerCompat getInstance(Context context) {
        WallpaperManagerCompat current;
        synchronized (WallpaperManagerCompat.LOCK) {
            if (instance == null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // The application context is kept, so the singleton does not hold on to an
                    // activity.
                    Context applicationContext = context.getApplicationContext();
                    WallpaperManagerCompatApi24 wallpaperManagerCompat = new WallpaperManagerCompatApi24(applicationContext);
                    // The subclass reads this field in its save and update steps, and the
                    // constructor does not set it.
                    wallpaperManagerCompat.context = applicationContext;
                    instance = wallpaperManagerCompat;
                } else {
                    instance = new WallpaperManagerCompat(context.getApplicationContext());
                }
            }
            current = instance;
        }
        return current;
    }

    public ParcelFileDescriptor getWallpaperFile(int which) {
        // No file is available at this level, so callers must handle null.
        return null;
    }

    public int getWallpaperId(int which) {
        // Here -1 stands for no id.
        return -1;
    }

    public int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException {
        // which and allowBackup are ignored, and 1 is returned whatever happens.
        wallpaperManager.setBitmap(bitmap);
        return 1;
    }

    public int setStream(InputStream inputStream, boolean allowBackup, int which) throws IOException {
        wallpaperManager.setStream(inputStream);
        return 1;
    }

    public WallpaperManagerCompat(Context context) {
        // The wallpaper service name makes this cast hold.
        this.wallpaperManager = (WallpaperManager) context.getSystemService("wallpaper");
    }
}
