/*
 * Scales a bitmap to cover a target size and sets it as the wallpaper. The WallpaperManager is
 * fetched once and kept in a static field, and setWallpaper fetches it itself if prepare was never
 * called.
 */
package color.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.wallpaper.WallpaperHelper;

/**
 * Sets a picture as the wallpaper at the size the launcher scrolls it over (twice the screen's
 * width by its height): the picture is scaled to cover that size, centred.
 */
public final class WallpaperUtils {
    /**
     * Taken from the application context, so the cached manager keeps no Activity alive.
     */
    static WallpaperManager manager;

    private WallpaperUtils() {
    }

    /** A copy of source scaled to cover size exactly, cropped around its centre. */
    public static Bitmap scaleBitmap(Bitmap source, PointF size) {
        int width = Math.max(1, Math.round(size.x));
        int height = Math.max(1, Math.round(size.y));
        // The larger ratio makes the picture cover both axes. For example, 1000x500 into 2160x1920
        // gives a scale of 3.84, so the image becomes 3840x1920 and is shifted 840 pixels left,
        // cropping 840 from each side.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        // The output is always ARGB_8888 and at least 1x1, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Gets the wallpaper service ready for setWallpaper. */
    public static void prepare(Context context) {
        manager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    /**
     * Sets bitmap as the home (which 1) or lock screen (which 2) wallpaper, telling the system
     * the size it is meant for. The picture goes through the app's WallpaperHelper as a JPEG stream.
     */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size, int which) throws IOException {
        if (manager == null) {
            prepare(context);
        }
        manager.suggestDesiredDimensions(Math.round(size.x), Math.round(size.y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any transparency, and quality 100 keeps the compression loss low.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Any value of which other than 2 is treated as the home screen.
        WallpaperHelper.getInstance(context).setStream(new ByteArrayInputStream(out.toByteArray()),
                which == 2 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM);
    }
}
