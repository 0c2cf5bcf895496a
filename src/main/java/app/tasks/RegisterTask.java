/*
 * Draws the current system wallpaper into a new ARGB bitmap at its own size and saves it with
 * BitmapSaver on the calling thread. A missing permission or too little memory leaves the cache as
 * it was.
 */
package app.tasks;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util3.BitmapSaver;
import app.util3.UiUtils;

/**
 * Before API 33, when the app may still read the system wallpaper, keeps the app's cached copy
 * of it ("image/wallpaper_cache", BitmapSaver mode 0) in step with the current wallpaper.
 */
public final class RegisterTask implements Runnable {
    public final Context context;
    public final int kind;

    public RegisterTask(Context context, int kind) {
        // Keeping only the application context means the task holds no activity while it waits to
        // run.
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaper == null) {
                return;
            }
            // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable with no size, and
            // createBitmap rejects sizes below 1, so both are raised to at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth()),
                    Math.max(1, wallpaper.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            UiUtils.scratchCanvas.setBitmap(bitmap);
            wallpaper.draw(UiUtils.scratchCanvas);
            // Detaching leaves the shared canvas with no reference to this bitmap.
            UiUtils.scratchCanvas.setBitmap(null);
            new BitmapSaver(context, bitmap, 0).run();
        } catch (SecurityException | OutOfMemoryError ignored) {
        }
    }
}
