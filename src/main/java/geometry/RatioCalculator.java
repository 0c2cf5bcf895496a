/*
 * Maps a point against a rectangle to one float; implementers decide how points outside the
 * rectangle map.
 */
package geometry;

import android.graphics.Point;
import android.graphics.RectF;

/** The position of a point across a rectangle, as a fraction of its width. */
public interface RatioCalculator {
    float computeRatio(Point point, RectF rect);
}
