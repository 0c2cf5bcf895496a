/*
 * A mutable record of how one icon fits into a shape. scale may change after construction; the
 * other constructor values are fixed.
 */
package shape

import android.graphics.Rect
import app.util.IconShape

/**
 * How one icon is fitted into a shape, as IconShapeHelper.computeShapeParams measures it: scale
 * makes the icon's visible part (region, in the source bitmap's pixels) fill the shape, inset is
 * the share of that part that is see-through, padding the empty margin round it as a share of the
 * bitmap's width. ratio multiplies scale when drawing; flags are the FLAG_ bits of IconShapeCache.
 */
class ShapeParams(
    @JvmField var scale: Float,
    @JvmField val inset: Float,
    @JvmField val padding: Float,
    @JvmField val shape: IconShape,
    @JvmField val region: Rect
) {
    /**
     * Defaults to 1, so scale is unchanged until this is set. For example, scale 1.2 with ratio
     * 0.9 draws at 1.08.
     */
    @JvmField
    var ratio = 1.0f

    @JvmField
    var flags = 0
}
