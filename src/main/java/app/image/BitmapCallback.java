/*
 * Receives a decoded bitmap, or null on failure; ImageDecoder.deliverBitmap calls it on the main
 * thread.
 */
package app.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
