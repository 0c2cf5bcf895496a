/*
 * Scans rendered pixels for alpha above a threshold to find the opaque box and the opaque area of
 * an icon or mask. getScale draws the drawable into a 100 by 100 bitmap and takes its box from
 * getBounds. It then compares the opaque area with the box area to tell round shapes from square
 * ones, and turns that into a shrink factor. No state is kept between calls, and getInstance
 * returns one shared object whatever context is passed.
 */
package decoration.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.sqrt

/**
 * Measures the visible part of icons and masks: the box around their opaque pixels, and the scale
 * that makes a shape cover about as much area as a circle or square icon would.
 */
class OutlineHelper private constructor() {
    companion object {
        /**
         * Side of the square canvas that getScale draws into; area fractions are counted against
         * its 10,000 pixels.
         */
        private const val SIZE = 100
        /**
         * A pixel counts as opaque only when its alpha is above 40 of 255, so faint antialiased
         * edges stay out of both the box and the area.
         */
        private const val ALPHA_THRESHOLD = 40
        private const val MAX_CIRCLE_AREA_FACTOR = 380f / 576
        private const val MAX_SQUARE_AREA_FACTOR = 375f / 576
        private const val CIRCLE_AREA_BY_RECT = (PI / 4).toFloat()
        /**
         * Slope of a straight line from the square factor at hullByRect 1 to the circle factor at
         * hullByRect π/4: (5/576) / (1 − 0.785) ≈ 0.0405.
         */
        private const val LINEAR_SCALE_SLOPE =
            (MAX_CIRCLE_AREA_FACTOR - MAX_SQUARE_AREA_FACTOR) / (1 - CIRCLE_AREA_BY_RECT)
        private val instance = OutlineHelper()

        @JvmStatic
        fun getInstance(context: Context): OutlineHelper = instance
    }

    /** [0] is the box around the bitmap's opaque pixels (empty when there are none). */
    fun getBounds(bitmap: Bitmap): Array<Rect> {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            // ushr 24 takes the alpha byte as 0 to 255; a signed shift would turn alpha above 127
            // negative.
            if ((pixels[y * w + x] ushr 24) > ALPHA_THRESHOLD) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        // right and bottom are inclusive pixel indices, hence the +1 for Rect's exclusive edges;
        // right still at −1 means no pixel passed.
        return arrayOf(if (right < 0) Rect() else Rect(left, top, right + 1, bottom + 1))
    }

    /**
     * The scale (at most 1) at which the drawable's opaque area matches what a full circle or
     * square icon covers; shapes between the two get a share in between.
     */
    fun getScale(drawable: Drawable): Float {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, SIZE, SIZE)
        drawable.draw(Canvas(bitmap))
        val bounds = getBounds(bitmap)[0]
        // A fully transparent drawable has nothing to measure and keeps full size, which also
        // avoids dividing by a zero-sized box.
        if (bounds.isEmpty) return 1f
        val pixels = IntArray(SIZE * SIZE)
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE)
        val area = pixels.count { (it ushr 24) > ALPHA_THRESHOLD }.toFloat()
        // How full the box is: a filled square gives 1 and a filled disc about π/4 ≈ 0.785.
        val hullByRect = area / (bounds.width() * bounds.height())
        // Fills below π/4 are treated as round and use the circle factor; a fill of 0.9 gives
        // 375/576 + 0.0405 × 0.1 ≈ 0.655.
        val scaleRequired = if (hullByRect < CIRCLE_AREA_BY_RECT) MAX_CIRCLE_AREA_FACTOR
            else MAX_SQUARE_AREA_FACTOR + LINEAR_SCALE_SLOPE * (1 - hullByRect)
        val areaScale = area / (SIZE * SIZE)
        // Only ever shrinks. An area fraction of 0.9 against a required 0.655 gives sqrt(0.728) ≈
        // 0.853, taking the root because area grows with the square of scale.
        return if (areaScale > scaleRequired) sqrt(scaleRequired / areaScale) else 1f
    }
}
