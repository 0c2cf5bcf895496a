/*
 * Decodes a whole image from a StreamableImageSource in upright orientation, at a power-of-two
 * sample that keeps it at or above the requested size. The bitmap goes to the callback on the main
 * thread, or null when the size is unknown or decoding fails.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.InputStream;

public final class FullDecodeTask implements Runnable {

    public final StreamableImageSource source;
    public final int reqWidth;
    public final int reqHeight;
    public final BitmapCallback callback;

    public FullDecodeTask(StreamableImageSource streamableImageSource, int reqWidth, int reqHeight, BitmapCallback bitmapCallback) {
        this.source = streamableImageSource;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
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
        BitmapFactory.Options options = new BitmapFactory.Options();
        Point size = streamableImageSource.getSize();
        if (size == null) {
            ImageDecoder.deliverBitmap(this.callback, null);
            return;
        }
        // getSize() reports the shown size; the sample is worked out on the stored size, like the
        // targets above.
        boolean turned = orientation == 6 || orientation == 8;
        int halfHeight = (turned ? size.x : size.y) / 2;
        int halfWidth = (turned ? size.y : size.x) / 2;
        int sampleShift;
        // Example: orientation 6, shown 3000×4000 (stored 4000×3000), request 500×400, so the
        // targets swap to 400 wide and 500 tall. The halves 1500 and 2000 pass at shifts 0 and 1,
        // and at shift 2, 375 < 500 stops the loop. inSampleSize is therefore 4, decoding
        // 1000×750.
        for (sampleShift = 0; halfHeight >> sampleShift >= targetHeight && halfWidth >> sampleShift >= targetWidth; sampleShift++) {
        }
        options.inSampleSize = 1 << sampleShift;
        options.inPreferredConfig = IconShapePrefs.useHardwareBitmaps() ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
        InputStream inputStream = streamableImageSource.openStream();
        // A null stream or an undecodable image leaves bitmap null, and null is delivered as is.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        StreamableImageSource.closeQuietly(inputStream, "Error closing the input stream used to decode the full bitmap");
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
        // The stored pixels are turned by the EXIF angle; orientation 1 and any unlisted value are
        // left as decoded.
        if (rotation > 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        ImageDecoder.deliverBitmap(this.callback, bitmap);
    }


}
