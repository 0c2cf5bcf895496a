/*
 * Turns an icon bitmap into a shaped, optionally outlined bitmap at the launcher icon size. Both
 * entry points follow the same path: they measure the icon with computeShapeParams, copy that
 * measurement into ShapeParams carrying the wanted shape, hand it with a mask to
 * IconShapeCache.drawShape, and rescale the result to iconSize. The companion holds process-wide
 * state shared with IconShapeCache: the prepared mask with its type, shape and stroke width, which
 * may be read on any thread, plus synchronized caches. Masks live in a 100-unit box, so each use
 * scales them by the output size over 100.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import shape.ShapeParams
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.max
import kotlin.math.min

/**
 * Shapes app icons for the icon-shape previews: measures an icon, masks it with an IconShape (or
 * the mask IconShapeCache.prepare made from the settings), strokes the outline, and sizes the
 * result to the launcher's icon size. iconSize is that size in pixels.
 */
class IconShapeHelper(context: Context, @JvmField val iconSize: Int) {

    /**
     * Pixels per dp, used only to turn the stored stroke width into pixels.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * bitmap masked with shape at the helper's icon size. A bitmap already in shapedBitmaps is
     * only sized, not masked twice. When shape is the one the settings name, the mask prepared
     * from them (the custom corner radius for "customize") is used.
     */
    fun createShapedIcon(bitmap: Bitmap, shape: IconShape, flags: Int): Bitmap {
        // The WeakHashMap key lets go of a bitmap once nothing else holds it, so the marker never
        // keeps an icon alive; a missing entry reads as null, not true, so unmarked bitmaps are
        // shaped.
        val shaped = if (shapedBitmaps[bitmap] == true) {
            bitmap
        } else {
            // paramsFor builds a fresh ShapeParams on every call, so setting flags here changes no
            // other icon's params.
            val params = paramsFor(bitmap, shape)
            params.flags = flags
            // The prepared mask belongs only to preparedShape; any other shape gets a null mask
            // here.
            val mask = if (shape == preparedShape) currentMask else null
            // If drawShape yields null, the icon is kept unshaped rather than lost.
            IconShapeCache.drawShape(shape, bitmap, mask, params, 0) ?: bitmap
        }
        return toIconSize(shaped)
    }

    /**
     * bitmap in the shape the settings name (IconShapeCache.prepare), the custom rounded square
     * of corner radius `radius` (of the 100-unit box) for "customize", with an outline of
     * strokeColor (none when it is 0) as wide as the stored stroke width asks.
     */
    fun render(bitmap: Bitmap, radius: Float, strokeColor: Int): Bitmap {
        // The custom type builds its own rounded square from radius; every other type uses the
        // prepared mask, or the default shape's path before prepare has run.
        val mask = if (currentType == IconShapeCache.TYPE_CUSTOMIZE) customMask(radius)
        else currentMask ?: IconShape.defaultShape.path
        val params = paramsFor(bitmap, IconShape.defaultShape)
        // Sizing comes before stroking, so the outline's pixel width depends only on density, not
        // on the source bitmap's size.
        val out = toIconSize(IconShapeCache.drawShape(IconShape.defaultShape, bitmap, mask, params, 0) ?: bitmap)
        // A colour of 0 or a stored width of 0 leaves the shaped icon with no outline.
        if (strokeColor != 0 && strokeWidth > 0f) {
            val outline = Path()
            // The 100-unit mask is scaled onto the output, e.g. 0..100 becomes 0..144 for a
            // 144-pixel icon; the scaled copy goes into outline and mask itself is left as it was.
            mask.transform(Matrix().apply { setScale(out.width / 100f, out.height / 100f) }, outline)
            val canvas = Canvas(out)
            canvas.save()
            canvas.clipPath(outline)
            // Half of a centred stroke falls outside the clip, so it is drawn twice as wide.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            // Worked: a stored width of 0.5 at density 3 gives 2 × 0.5 × 2 × 3 = 6 px of paint, 3
            // px of which show inside the clip; a width of 1.0 shows the full 2 dp.
            paint.strokeWidth = 2 * strokeWidth * MAX_STROKE_DP * density
            canvas.drawPath(outline, paint)
            canvas.restore()
        }
        return out
    }

    /**
     * NaN compares unequal to every radius, so the first customMask call always builds a path.
     */
    private var customRadius = Float.NaN
    private var customPath: Path? = null

    /** The custom rounded square, made once per radius so its cached mask is reused. */
    private fun customMask(radius: Float): Path {
        val path = customPath
        // Only the latest radius is kept, so switching back and forth between two radii builds a
        // new path on every switch.
        if (path != null && radius == customRadius) return path
        return IconShape.roundedSquare(radius).also { customPath = it; customRadius = radius }
    }

    private fun paramsFor(bitmap: Bitmap, shape: IconShape): ShapeParams {
        val measured = arrayOfNulls<ShapeParams>(1)
        computeShapeParams(bitmap, measured)
        // computeShapeParams always fills slot 0, so the non-null assertion holds.
        val p = measured[0]!!
        // Scale, inset, padding and region come from the measurement; only the shape is swapped in
        // place of defaultShape.
        return ShapeParams(p.scale, p.inset, p.padding, shape, p.region)
    }

    /**
     * A non-positive iconSize leaves every bitmap at its own size. Otherwise a filtered scale
     * makes a new square bitmap, e.g. 192 × 192 becomes 144 × 144, and a non-square source is
     * stretched to square.
     */
    private fun toIconSize(bitmap: Bitmap): Bitmap =
        if (iconSize <= 0 || (bitmap.width == iconSize && bitmap.height == iconSize)) bitmap
        else Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true)

    companion object {
        /** Widest outline, at a stored stroke width of 1.0, in dp. */
        private const val MAX_STROKE_DP = 2f

        /** Pixels with less alpha than this count as see-through when measuring an icon. */
        private const val ALPHA_THRESHOLD = 40

        /** Bitmaps already masked; createShapedIcon only sizes them. */
        @JvmField
        val shapedBitmaps: MutableMap<Bitmap, Boolean> = Collections.synchronizedMap(WeakHashMap())

        /** Mask bitmaps by path and size, built by IconShapeCache.drawShape. */
        @JvmField
        val shapeCache: MutableMap<Pair<Path, Long>, Bitmap> = Collections.synchronizedMap(HashMap())

        /** Packages whose icons are left unshaped. */
        @JvmField
        val excludedPackages: MutableSet<String> = Collections.synchronizedSet(HashSet())

        /** The mask the settings name, in the 100-unit box, set by IconShapeCache.prepare. */
        @JvmField
        @Volatile
        var currentMask: Path? = null

        /** The stored shape type that currentMask was made from. */
        @JvmField
        @Volatile
        var currentType: String? = null

        /** The IconShape that currentMask stands for (SQUARE for the custom rounded square). */
        @JvmField
        @Volatile
        var preparedShape: IconShape? = null

        /** Stored outline width, 0..1 of the widest outline. */
        @JvmField
        @Volatile
        var strokeWidth = 0f

        /**
         * Measures bitmap into params[0]: the bounds of its visible pixels, how much of them is
         * see-through (inset), the margin round them (padding), and the scale that makes them
         * fill a shape: icons that are a solid plate fill it whole, others fit inside its
         * inscribed circle.
         */
        @JvmStatic
        fun computeShapeParams(bitmap: Bitmap, params: Array<ShapeParams?>) {
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            // All pixels are read in one call, w × h ints (36,864 for a 192 × 192 icon), each
            // packed as ARGB.
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            var left = w
            var top = h
            var right = -1
            var bottom = -1
            for (y in 0 until h) {
                for (x in 0 until w) {
                    // ushr 24 leaves the alpha byte as 0..255 with no sign extension, so the
                    // threshold compares plain alpha.
                    if ((pixels[y * w + x] ushr 24) >= ALPHA_THRESHOLD) {
                        if (x < left) left = x
                        if (x > right) right = x
                        if (y < top) top = y
                        if (y > bottom) bottom = y
                    }
                }
            }
            // If right is still -1, no pixel was visible: the whole bitmap becomes the region,
            // giving fill 0, inset 1 and padding 0. Otherwise right and bottom are made exclusive.
            val region = if (right < 0) Rect(0, 0, w, h) else Rect(left, top, right + 1, bottom + 1)
            var opaque = 0
            for (y in region.top until region.bottom) {
                for (x in region.left until region.right) {
                    if ((pixels[y * w + x] ushr 24) >= ALPHA_THRESHOLD) opaque++
                }
            }
            // max(1, …) keeps the division defined for a degenerate region.
            val area = max(1, region.width() * region.height())
            val fill = opaque.toFloat() / area
            val inset = 1f - fill
            // Padding is the thinnest margin as a fraction of the width, e.g. a region of 10..90
            // in a 100-pixel icon gives 10 / 100 = 0.1.
            val padding = min(min(region.left, region.top), min(w - region.right, h - region.bottom)).toFloat() / max(1, w)
            val side = max(1, max(region.width(), region.height())).toFloat()
            // A plate covers at least nine tenths of its bounds; anything else is kept inside the
            // circle the shape encloses (side / sqrt 2 of the box).
            val fitScale = if (fill >= PLATE_FILL) w / side else 0.7071f * w / side
            params[0] = ShapeParams(fitScale, inset, padding, IconShape.defaultShape, region)
        }

        // Shared by computeShapeParams and detectShape, so changing it moves both the fit scale
        // and the plate test.
        private const val PLATE_FILL = 0.9f

        /**
         * For an icon drawn on its own solid plate (a legacy icon back), the plate stretched to
         * fill the bitmap, so that a new shape can replace the plate's outline; null for an icon
         * that has no such plate.
         */
        @JvmStatic
        fun detectShape(logo: Bitmap): Bitmap? {
            val measured = arrayOfNulls<ShapeParams>(1)
            computeShapeParams(logo, measured)
            val p = measured[0]!!
            val r = p.region
            // A fill below PLATE_FILL means see-through gaps, so there is no solid back to
            // stretch.
            if (1f - p.inset < PLATE_FILL) return null
            // A plate spans most of the icon; a small solid glyph is no back.
            if (r.width() < logo.width * 0.6f || r.height() < logo.height * 0.6f) return null
            // For example, a 100 × 100 logo with a 50-wide solid plate is rejected above since 50
            // < 60. One that passes is copied into a new ARGB_8888 bitmap, leaving logo itself
            // unchanged.
            val out = Bitmap.createBitmap(logo.width, logo.height, Bitmap.Config.ARGB_8888)
            // The source rect is the region and the destination is the full bitmap, so the plate's
            // margins are stretched away; filtering smooths the upscale.
            Canvas(out).drawBitmap(logo, r, RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat()),
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            return out
        }
    }
}
