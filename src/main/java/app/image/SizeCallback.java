/*
 * Passed to ImageDecoder.requestSize to receive the image's size as a Point.
 */
package app.image;

import android.graphics.Point;

public interface SizeCallback {
    void onSizeReady(Point point);
}
