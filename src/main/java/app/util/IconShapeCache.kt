/*
 * Two steps meant to run in order. prepare copies the stored shape settings into IconShapeHelper's
 * shared fields, and renders then pass that mask into drawShape. drawShape composes the icon onto
 * a new bitmap and cuts it with an alpha mask. maskBitmap draws that mask once per outline and
 * size and keeps it in IconShapeHelper.shapeCache.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.image.IconShapePrefs
import shape.ShapeParams

/**
 * Loads the shape settings into IconShapeHelper's current mask and draws icons through a mask.
 */
object IconShapeCache {
    /** The stored type of the custom rounded square (the corner-radius setting). */
    const val TYPE_CUSTOMIZE = "customize"

    /** ShapeParams.flags bit: fill the shape white under the icon, for see-through icons. */
    const val FLAG_BACKING = 1

    /**
     * Reads the stored shape type, custom corner radius and outline width into IconShapeHelper's
     * current mask, so that renders after it follow the settings.
     */
    @JvmStatic
    fun prepare(context: Context) {
        val type = IconShapePrefs.getShapeType(context)
        val shape: IconShape
        val mask: Path
        // The custom type draws a rounded square with the stored radius but reports SQUARE as its
        // shape.
        if (type == TYPE_CUSTOMIZE) {
            shape = IconShape.SQUARE
            mask = IconShape.roundedSquare(IconShapePrefs.getShapeRadius(context))
        } else {
            shape = IconShapePrefs.resolveShape(type)
            mask = shape.path
        }
        // This is the app's default shared preferences file, named after the package.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        // The outline width defaults to 1.0 when it was never set.
        IconShapeHelper.strokeWidth = prefs.getFloat("icon_stroke_width", 1.0f)
        IconShapeHelper.currentType = type
        IconShapeHelper.preparedShape = shape
        IconShapeHelper.currentMask = mask
    }

    /**
     * src masked by a shape, on a bitmap of src's size: its visible part (params.region) is
     * centred and scaled by params.scale * params.ratio, then cut to the outline. The outline is
     * params.shape's when the caller gave the icon a shape of its own, else mask (in the 100-unit
     * box), else shape's. A negative maskMode leaves the icon unshaped: null.
     */
    @JvmStatic
    fun drawShape(shape: IconShape, src: Bitmap, mask: Path?, params: ShapeParams, maskMode: Int): Bitmap? {
        if (maskMode < 0) return null
        val outline = when {
            // A different shape in params overrides both mask and shape.
            params.shape != shape -> params.shape.path
            mask != null -> mask
            else -> shape.path
        }
        val w = src.width
        val h = src.height
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The white backing is drawn before the icon, so the DST_IN cut below trims it together
        // with the icon.
        if (params.flags and FLAG_BACKING != 0) {
            val backing = Path()
            // The 100-unit outline is scaled to pixels, for example by 1.92 for a 192px icon.
            outline.transform(Matrix().apply { setScale(w / 100f, h / 100f) }, backing)
            paint.color = Color.WHITE
            canvas.drawPath(backing, paint)
        }
        val scale = params.scale * params.ratio
        val m = Matrix()
        // Moves the region's centre to the origin, scales, then moves it to the bitmap's centre.
        // With a region centred at (96, 96), scale 0.8 and a 192px bitmap, the region's corner (0,
        // 0) lands at 19.2.
        m.setTranslate(-params.region.exactCenterX(), -params.region.exactCenterY())
        m.postScale(scale, scale)
        m.postTranslate(w / 2f, h / 2f)
        canvas.drawBitmap(src, m, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // DST_IN keeps what is already drawn only where the mask is opaque, and keeps the
        // anti-aliased edges in part.
        canvas.drawBitmap(maskBitmap(outline, w, h), 0f, 0f, paint)
        return out
    }

    private fun maskBitmap(outline: Path, w: Int, h: Int): Bitmap {
        // Width goes into the high 32 bits and height into the low ones, so each size pair gives
        // one long. The Path is compared as an object, so a newly built outline gets entries of
        // its own.
        val key = Pair(outline, (w.toLong() shl 32) or h.toLong())
        IconShapeHelper.shapeCache[key]?.let { return it }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val scaled = Path()
        outline.transform(Matrix().apply { setScale(w / 100f, h / 100f) }, scaled)
        // DST_IN uses only the alpha of the filled outline, so the paint's colour does not matter.
        Canvas(bitmap).drawPath(scaled, Paint(Paint.ANTI_ALIAS_FLAG))
        IconShapeHelper.shapeCache[key] = bitmap
        return bitmap
    }
}
