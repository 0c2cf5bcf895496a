/*
 * doInBackground decodes the first path, scaled down by powers of two, and hands the bitmap to
 * WallpaperManager; onPostExecute then notifies the screen on the main thread. activityRef must be
 * set before execute, otherwise the task returns false and notifies no one. Any exception or
 * OutOfMemoryError during decoding or setting is logged and becomes false. onPostExecute does not
 * look at that result, so the screen is told the work finished either way.
 */
package livewallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.lang.ref.WeakReference;

/**
 * Sets the wallpaper that a downloaded theme ships (the file path passed to execute) and then
 * tells the screen that applied the theme (kind 1: the theme download screen) that it is done.
 * The screen is held weakly, so a closed screen is not kept alive.
 */
public final class WallpaperApplyTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "WallpaperApplyTask";
    public final int kind;
    public WeakReference<ThemeDownloadActivity> activityRef;

    public WallpaperApplyTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        ThemeDownloadActivity activity = activityRef != null ? activityRef.get() : null;
        // A screen that is gone, or a call with no path, ends the work early with false.
        if (activity == null || paths.length == 0) {
            return false;
        }
        try {
            Bitmap bitmap = decode(paths[0], activity.getResources().getDisplayMetrics());
            if (bitmap == null) {
                return false;
            }
            WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(bitmap);
            return true;
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "set theme wallpaper failed", e);
            return false;
        }
    }

    /** Decodes the file no larger than needed for twice the screen's longer side. */
    static Bitmap decode(String path, DisplayMetrics metrics) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Twice the longer side: a 1080×2400 screen gives a target of 4800 px.
        int target = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        // The sample doubles while halving once more still leaves a side at or above the target.
        // With a target of 4800, a 6000 px image stays at 1 and a 12000 px one gets 2. An
        // unreadable file leaves outWidth at −1, so the second decode returns null.
        while (bounds.outWidth / (sample * 2) >= target || bounds.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Boolean applied) {
        ThemeDownloadActivity activity = activityRef != null ? activityRef.get() : null;
        // Checked again here because the screen may have closed while the background work ran.
        if (kind == 1 && activity != null && !activity.isFinishing()) {
            activity.onApplyFinished();
        }
    }
}
