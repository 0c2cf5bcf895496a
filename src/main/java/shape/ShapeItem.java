/*
 * A plain holder of the bitmap that a shape option is drawn from.
 */
package shape;

import android.graphics.Bitmap;

/** One shape offered by the free-style shape view, drawn from its image. */
public final class ShapeItem {
    public Bitmap image;
}
