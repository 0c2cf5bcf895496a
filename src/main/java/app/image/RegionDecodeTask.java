/*
 * Decodes one rectangle, given in the coordinates of the image as shown, and posts an upright
 * bitmap or null to the callback on the main thread. The rectangle is mirrored if asked, then
 * mapped into stored pixel coordinates by EXIF orientation. It is then sampled down by a power of
 * two toward the requested size, decoded with a BitmapRegionDecoder cached on the source, and
 * rotated back. An unknown size, a missing stream, an out-of-memory error or an illegal argument
 * yields null.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class RegionDecodeTask implements Runnable {
    public final BitmapCallback callback;
    public final boolean mirrored;
    public final Rect region;
    public final int reqHeight;
    public final int reqWidth;
    public final StreamableImageSource source;

    public RegionDecodeTask(StreamableImageSource streamableImageSource, int reqWidth, int reqHeight, Rect rect, boolean mirrored, BitmapCallback bitmapCallback) {
        this.source = streamableImageSource;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.region = rect;
        this.mirrored = mirrored;
        this.callback = bitmapCallback;
    }

    @Override
    public final void run() {
        StreamableImageSource streamableImageSource = this.source;
        int orientation = streamableImageSource.getOrientation();
        int targetWidth = this.reqWidth;
        int targetHeight = this.reqHeight;
        // EXIF orientations 6 and 8 are rotated by 90 degrees: swap the requested size
        if (orientation == 6 || orientation == 8) {
            int swap = targetHeight;
            targetHeight = targetWidth;
            targetWidth = swap;
        }
        Point size = streamableImageSource.getSize();
        // An unreadable source has no size; the callback still gets its answer.
        if (size == null) {
            ImageDecoder.deliverBitmap(this.callback, null);
            return;
        }
        Rect shown = new Rect(this.region);
        // The horizontal mirror is applied in display coordinates, before the orientation mapping,
        // where size.x is the shown width. Example: width 400, left 50 and right 150 become 250 and
        // 350.
        if (this.mirrored) {
            shown.set(size.x - shown.right, shown.top, size.x - shown.left, shown.bottom);
        }
        Rect rect;
        // map the region into the coordinates of the unrotated image
        switch (orientation) {
            case 1:
                rect = new Rect(shown);
                break;
            case 3:
                // Orientation 3 is a half turn: both axes flip against the full size.
                rect = new Rect(size.x - shown.right, size.y - shown.bottom, size.x - shown.left, size.y - shown.top);
                break;
            case 6:
                rect = new Rect(shown.top, size.x - shown.right, shown.bottom, size.x - shown.left);
                break;
            case 8:
                // Orientation 8 is the opposite quarter turn to 6, so here the flip uses the shown
                // height, size.y.
                rect = new Rect(size.y - shown.bottom, shown.left, size.y - shown.top, shown.right);
                break;
            // Orientation 1 and any other value, including the mirrored EXIF values 2, 4, 5 and 7,
            // keep the region unchanged.
            default:
                rect = new Rect(shown);
                break;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample is computed on the stored rectangle against the swapped targets, using the
        // same loop as the full decode. For example, a 1600×1200 region with targets 400×300
        // passes at shifts 0 and 1 and gives inSampleSize 4.
        int width = rect.width();
        int halfHeight = rect.height() / 2;
        int halfWidth = width / 2;
        int sampleShift;
        for (sampleShift = 0; halfHeight >> sampleShift >= targetHeight && halfWidth >> sampleShift >= targetWidth; sampleShift++) {
        }
        options.inSampleSize = 1 << sampleShift;
        // The decoder is built once per source and kept on it for later regions. If the stream is
        // missing or unreadable, the field stays null and the next task tries again.
        if (streamableImageSource.decoder == null) {
            BitmapRegionDecoder bitmapRegionDecoder;
            InputStream inputStream = null;
            try {
                inputStream = streamableImageSource.openStream();
                if (inputStream == null) {
                    bitmapRegionDecoder = null;
                } else {
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
                }
            } catch (IOException e) {
                bitmapRegionDecoder = null;
            } finally {
                // The finally block closes the stream on every path, including after an
                // IOException.
                StreamableImageSource.closeQuietly(inputStream, "Unable to close input stream used to create BitmapRegionDecoder");
            }
            streamableImageSource.decoder = bitmapRegionDecoder;
        }
        if (streamableImageSource.decoder != null) {
            try {
                Bitmap bitmap = streamableImageSource.decoder.decodeRegion(rect, options);
                int rotation;
                switch (orientation) {
                    case 3:
                        rotation = 180;
                        break;
                    case 6:
                        rotation = 90;
                        break;
                    case 8:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }
                if (rotation > 0 && bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
                ImageDecoder.deliverBitmap(this.callback, bitmap);
                return;
            } catch (OutOfMemoryError e) {
                Log.e("StreamableAsset", "Out of memory and unable to decode bitmap region", e);
            } catch (IllegalArgumentException e) {
                Log.e("StreamableAsset", "Illegal argument for decoding bitmap region", e);
            }
        }
        ImageDecoder.deliverBitmap(this.callback, null);
    }
}
