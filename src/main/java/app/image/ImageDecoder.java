/*
 * Base for image sources that decode a region or report their size asynchronously; deliverBitmap
 * returns results to callers on the main thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageDecoder {
    /**
     * One process-wide worker thread; tasks submitted to it run one at a time, in submission
     * order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract void decodeRegion(Rect rect, int width, int height, boolean mirrored, BitmapCallback bitmapCallback);

    public abstract void requestSize(FragmentActivity fragmentActivity, SizeCallback sizeCallback);

    // posts the delivery of the bitmap to the main thread (the body of androidx.window.embedding.f_2 kind 24)
    public static void deliverBitmap(final BitmapCallback bitmapCallback, final Bitmap bitmap) {
        // A new Handler each call; the callback also receives null bitmaps, which mean a failed
        // decode.
        new Handler(Looper.getMainLooper()).post(() -> bitmapCallback.onBitmapLoaded(bitmap));
    }
}
