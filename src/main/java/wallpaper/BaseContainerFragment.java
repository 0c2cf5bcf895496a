/*
 * Process-wide holder for the wallpaper bitmap and its blurred copy. update shrinks and
 * re-enlarges the bitmap to blur it and saves the result on a background thread.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import app.util3.BitmapSaver;

/**
 * The app's copy of the system wallpaper as this app last set it (WallpaperManagerCompatApi24
 * hands it over, after saving it as image/wallpaper_cache), and its blurred version, saved as
 * image/blur (BitmapSaver's other mode) whenever the copy changes.
 */
public final class BaseContainerFragment {
    /** The blurred copy is made at this fraction of the wallpaper's size, then stretched back. */
    static final int BLUR_SHRINK = 16;

    private static BaseContainerFragment instance;

    public final Context context;
    public Bitmap bitmap;
    public Bitmap blurred;

    private BaseContainerFragment(Context context) {
        // Keeping the application context means the static instance holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized lets only one instance be created when first calls race; the context passed on
     * later calls is ignored.
     */
    public static synchronized BaseContainerFragment getInstance(Context context) {
        if (instance == null) {
            instance = new BaseContainerFragment(context);
        }
        return instance;
    }

    /** Blurs the current copy (shrunk and stretched back with filtering) and saves it as image/blur. */
    public void update() {
        // Reading the field once keeps a concurrent reassignment from changing the source halfway
        // through.
        Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        // A 1080×2400 wallpaper shrinks to 67×150, since integer division drops the fraction;
        // max(1, …) keeps images smaller than 16 pixels at a width or height of at least 1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / BLUR_SHRINK),
                Math.max(1, source.getHeight() / BLUR_SHRINK), true);
        // Scaling back up with filtering smears the shrunk pixels, which is what produces the
        // blur.
        blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // Saving runs on a new thread, so update returns without waiting for the file write.
        new Thread(new BitmapSaver(context, blurred, 1)).start();
    }
}
