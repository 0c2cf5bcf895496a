/*
 * Gives subclasses that supply a stream and an orientation value their image size and region
 * decoding. Region requests go to a shared cached thread pool as RegionDecodeTask jobs. Size
 * requests run getSize on that pool and post the result to the main thread. getSize reads only the
 * bounds from a fresh stream, closes it, swaps width and height for orientations 6 and 8, and
 * stores the Point in size so later calls skip the stream.
 */
package app.image;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class StreamableImageSource extends ImageDecoder {
    public static final ExecutorService EXECUTOR2 = Executors.newCachedThreadPool();
    public BitmapRegionDecoder decoder;
    public Point size;

    /**
     * Accepts a null stream and logs the given message instead of throwing when close fails.
     */
    public static void closeQuietly(InputStream inputStream, String errorMessage) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException unused) {
            Log.e("StreamableAsset", errorMessage);
        }
    }

    @Override
    public void decodeRegion(Rect rect, int width, int height, boolean mirrored, BitmapCallback bitmapCallback) {
        // Returns at once; the work is left to a RegionDecodeTask on the shared pool.
        EXECUTOR2.execute(new RegionDecodeTask(this, width, height, rect, mirrored, bitmapCallback));
    }

    @Override
    public final void requestSize(FragmentActivity fragmentActivity, SizeCallback sizeCallback) {
        // The size is worked out on the pool and handed to the callback on the main thread.
        EXECUTOR2.execute(() -> {
            Point point = getSize();
            // A Handler on the main looper makes the callback run on the main thread, even when
            // point is null.
            new Handler(Looper.getMainLooper()).post(() -> sizeCallback.onSizeReady(point));
        });
    }

    public Point getSize() {
        if (this.size != null) {
            return this.size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream inputStream = openStream();
        // A missing stream gives null without caching it, so the next call tries again.
        if (inputStream == null) {
            return null;
        }
        // If the stream cannot be decoded, BitmapFactory leaves outWidth at -1, and that value is
        // cached like any other.
        BitmapFactory.decodeStream(inputStream, null, options);
        closeQuietly(inputStream, "There was an error closing the input stream used to calculate the image's raw dimensions");
        int orientation = this.getOrientation();
        // Orientations 6 and 8 swap width and height.
        if (orientation == 6 || orientation == 8) {
            // A stored 4000x3000 image with orientation 6 yields Point(3000, 4000).
            this.size = new Point(options.outHeight, options.outWidth);
        } else {
            this.size = new Point(options.outWidth, options.outHeight);
        }
        return this.size;
    }

    public abstract int getOrientation();

    public abstract InputStream openStream();
}
