/*
 * Both decoders make two passes over the same source. The first reads only the image's size.
 * sampleSize then picks a power-of-two reduction, and the real decode uses it.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers: theme previews decoded at their cell size (ThemePreviewAdapter). The search
 * screen's hot-word file goes through util.AppUtils.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Decodes the image file no larger than needed for width x height; null when it can't be read. */
    public static Bitmap decodeBitmapFromFile(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        // This must be reset, or the second call would return no bitmap either.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the drawable resource no larger than needed for width x height. */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at least the requested size; for example a
     * 1080x1920 image for a 270x480 cell gives 4.
     */
    static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
        int sample = 1;
        // A target size of zero or less means no reduction.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // If the bounds pass failed, outWidth is -1, so the loop never runs and the sample stays
        // 1. The second decode then fails too.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
