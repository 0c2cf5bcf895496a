/*
 * Pairs one application-scoped WallpaperManager with a list of BlurDrawable instances that callers
 * register. ArrayList is unsynchronised, so registering and walking the list need one thread or a
 * shared lock.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import java.util.ArrayList;

/**
 * The blurred-wallpaper drawables that follow the system wallpaper. BackgroundTask kind 13 runs
 * over {@link #drawables} when the wallpaper changes and re-blurs each one while the wallpaper is
 * a static image.
 */
public final class WallpaperTask {
    public final WallpaperManager wallpaperManager;
    public final ArrayList<BlurDrawable> drawables = new ArrayList<>();

    public WallpaperTask(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
    }
}
