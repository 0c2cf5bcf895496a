/*
 * Renders themed launcher icons from a logo bitmap and an IconConfig, building background shape,
 * shadows, strokes, texture, glossy highlight, decorations and blur as separate bitmaps and
 * compositing them. createIconBitmap is the entry point: it resolves a per-component config, swaps
 * source-color placeholders for a color taken from the logo, collects logo layers, and passes them
 * to composeIcon for compositing. loadAppFilter has to run first, because it assigns the lateinit
 * drawableMap that maps components to drawable names; iconPackName and configName steer where it
 * and loadDrawable look for files. Most helpers draw through the one companion sharedCanvas by
 * rebinding it with setBitmap, so each helper's output must be finished before the next rebinds
 * it, and only some call sites lock that canvas.
 */
package decoration.render

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.TextUtils
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.scale
import androidx.core.graphics.withScale
import androidx.palette.graphics.Palette

import app.util.IconShape
import app.util.IconShapeHelper
import app.util3.ColorSectionController
import app.util3.UiUtils
import app.image.IconShapePrefs
import android.graphics.drawable.AdaptiveIconDrawable
import app.network.AppUtils
import app.wallpaper.util.loadIconConfig
import app.wallpaper.util.pathFromSvgData

import blur.BlurUtils

import com.galnerel.edit.studio.bean.ColorInfo
import com.galnerel.edit.studio.bean.Decoration
import com.galnerel.edit.studio.bean.IconConfig
import com.galnerel.edit.studio.bean.SubConfigs
import com.welrovan.oreo.R
import com.welrovan.util.ResultUtils

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import kotlin.random.Random

/**
 * Per-instance lookup state (drawable map, icon pack and config names, config cache) lives here,
 * while the drawing canvas, the shape metrics cache and the fallback palette live in the companion
 * and are shared by every instance.
 */
class IconRenderer(context: Context) {

    companion object {
        /**
         * Shared by every instance and every helper: each helper retargets it with setBitmap, so
         * whatever it draws lands in the bitmap bound most recently.
         */
        val sharedCanvas = Canvas()

        private val _rect1 = Rect()
        private val _rect2 = Rect()

        init {
            // A PaintFlagsDrawFilter that clears no flags and adds anti-aliasing and bitmap
            // filtering, so every draw on this canvas is smoothed whatever paint is passed.
            sharedCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        }

        /**
         * One PreviewInfo per shape path, created lazily in composeIcon and measured there once
         * per path, so later icons with the same shape skip the 100x100 measuring pass.
         */
        private val shapeCache = HashMap<Path?, PreviewInfo>()

        /**
         * Fallback logo colors for createIconBitmap, used when the dominant logo color clashes
         * with an opaque background; it is shuffled in place on each use, so its order changes
         * across calls.
         */
        private val colorPalette: IntArray = intArrayOf(
            -1357495,
            -1340343,
            -868310,
            -6965197,
            -12463331,
            -14101378,
            -12523578,
            -11964437,
            -1344515
        )
    }


    /**
     * Kept as the application context; resolveConfig and loadAppFilter use it for config loading
     * and file paths, while several public methods take their own context argument instead.
     */
    private val context: Context = context.applicationContext

    /**
     * Maps ComponentName.toString() to drawable names split from an appfilter item; assigned only
     * in loadAppFilter, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var drawableMap: HashMap<String?, List<String>>
    /**
     * When non-empty, loadDrawable searches this pack's folders and loadAppFilter reads its
     * appfilter.xml if no config appfilter is found.
     */
    var iconPackName: String = ""
    /**
     * Checked before iconPackName in both loadDrawable and loadAppFilter, so a config's images and
     * appfilter take precedence over an icon pack's.
     */
    var configName: String = ""

    /**
     * Cleared and refilled with the single resolved shape at the start of each composeIcon call.
     */
    private val shapes = ArrayList<IconShape>()

    /**
     * Sub-configs keyed by resolveConfig's lookup key; callers always receive deep copies, so
     * edits made during rendering never reach the cached object. loadAppFilter clears it.
     */
    val configCache = HashMap<String, IconConfig>()

    /**
     * Maps the master path from its 100-unit design space to the logo size, then applies the
     * cached shape scale, background rotation, background size and background offset, all about
     * the center, and fills it opaque white on a new bitmap. Example: a 192px logo scales the path
     * by 1.92, and offset dx 0.1 then moves it 19.2px right. Returns that mask bitmap and the
     * transformed path, which composeIcon reuses for the background fill.
     */
    fun buildShapeMask(
        logo: Bitmap,
        d: PreviewInfo,
        masterPath: Path,
        config: IconConfig
    ): Pair<Bitmap, Path> {
        val rect = Rect(0, 0, logo.width, logo.height)
        val shapePath = Path()

        val bitmap = Bitmap.createBitmap(logo.width, logo.height, Bitmap.Config.ARGB_8888)
        val c = sharedCanvas
        c.setBitmap(bitmap)

        val m = Matrix()
        m.setScale(rect.width() / 100f, rect.height() / 100f)
        val a = d.scale
        // The cached shape scale shrinks the path about the center; 0.9 on a 192px icon keeps it
        // centered at 96,96 while trimming about 9.6px from each side.
        if (a != 1f) m.postScale(a, a, (rect.width()/2).toFloat(), (rect.height()/2).toFloat())

        m.postRotate(config.background.rotation, rect.width()/2f, rect.height()/2f)
        m.postScale(config.background.size, config.background.size, rect.width()/2f, rect.height()/2f)
        m.postTranslate(config.background.offset.dx * rect.width(), config.background.offset.dy * rect.height())

        masterPath.transform(m, shapePath)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = 0xFFFFFFFF.toInt()
        c.drawPath(shapePath, p)

        return Pair(bitmap, shapePath)
    }


    /**
     * Returns null when disabled. Fills a double-size bitmap with black and punches the shape out
     * of its center with DST_OUT, so alpha remains only outside the shape; that outer area is
     * blurred and tinted onto a shape-sized bitmap, and clipping the result to the shape with
     * SRC_IN leaves shadow only along the inner edge.
     */
    fun drawInnerShadow(
        config: IconConfig,
        shape: Bitmap
    ): Bitmap? {

        val c = sharedCanvas
        if (!config.background.innerShadow.enabled) return null

        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        val holeMask =
            Bitmap.createBitmap(
                shape.width * 2,
                shape.height * 2,
                Bitmap.Config.ARGB_8888
            )
        holeMask.density = shape.density

        c.setBitmap(holeMask)
        c.drawColor(Color.BLACK)
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // With an inside-stroke inner shadow the hole is shrunk by the same factor composeIcon
        // uses to inset the fill inside the stroke ring, e.g. stroke width 0.18 gives 1 - 0.05 =
        // 0.95 and width 0.09 gives 0.975.
        val scale = if(config.background.stroke.enabled && config.background.innerShadow.inStroke) {
            1f - config.background.stroke.width / 0.18f * 0.05f
        } else 1f
        // The pivot (width, height) is the center of the double-size mask, which is also where the
        // shape's center lands when drawn at (width/2, height/2).
        c.withScale(scale, scale, shape.width.toFloat(), shape.height.toFloat()) {
            drawBitmap(
                shape,
                shape.width / 2f,
                shape.height / 2f,
                p
            )
        }

        p.xfermode = null

        // extractAlpha yields an alpha-only bitmap; drawing it with a paint fills its alpha with
        // the paint's color or shader, which is how the tint below is applied.
        val alphaMask = holeMask.extractAlpha()

        val tinted = createBitmap(shape.width, shape.height)
        tinted.density = shape.density
        c.setBitmap(tinted)

        p.maskFilter = BlurMaskFilter(
            config.background.innerShadow.radius,
            BlurMaskFilter.Blur.NORMAL
        )

        val rectInnerShadow = Rect(0, 0, alphaMask.width, alphaMask.height)

        // The shader is sized to the double-size mask; when createColorShader returns null (a
        // color type other than 1 to 3), the first hex code is used as a solid color.
        val shader = createColorShader(config.background.innerShadow.color, rectInnerShadow)
        if (shader != null) {
            p.shader = shader
        } else {
            p.color = Color.parseColor(config.background.innerShadow.color.hexCode[0])
        }

        // Set after the color because assigning color also replaces alpha; with a shader the alpha
        // still scales the result.
        p.alpha = config.background.innerShadow.opacity.toInt()

        // Subtracting half the shape size aligns the mask's center with the tinted bitmap, so for
        // 192px the mask is drawn at -96 and its punched hole covers the bitmap exactly; offsetX
        // 0.05 then shifts it 5px.
        c.drawBitmap(
            alphaMask,
            config.background.innerShadow.offsetX * 100f - shape.width /2,
            config.background.innerShadow.offsetY * 100f - shape.height /2,
            p
        )

        //--------------------------------------------------
        // 3️⃣ clip ra viền (SRC_IN)
        //--------------------------------------------------
        p.shader = null
        p.maskFilter = null

        // The shape is drawn first, with the same inset, so the SRC_IN draw of the tinted layer
        // keeps shadow pixels only where the shape is opaque.
        val final =createBitmap(shape.width, shape.height).also {
            it.density = shape.density
        }
        c.setBitmap(final)

        val scale3  =if(config.background.stroke.enabled && config.background.innerShadow.inStroke) {
            1f - config.background.stroke.width / 0.18f * 0.05f
        } else 1f

        // The pivot is the shape's own center here because this bitmap is shape-sized, unlike the
        // double-size mask above.
        c.withScale(scale3, scale3, shape.width / 2f, shape.height / 2f) {
            drawBitmap(shape, 0f,0f,null)
        }

        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        c.drawBitmap(tinted, 0f, 0f, p)

        //--------------------------------------------------
        // 4️⃣ dọn trạng thái
        //--------------------------------------------------
        p.xfermode = null
        p.alpha = 255

        return final
    }

    /**
     * Returns null when disabled. Draws a blurred, tinted copy of shapeSource's alpha onto a new
     * bitmap sized like bg, shifted by the offsets times 100 in pixels; nothing is centered, so
     * offsetX 0.02 moves it 2px and whatever falls past the edge is cut off.
     */
    fun drawShadow(bg: Bitmap,config: IconConfig, shapeSource: Bitmap): Bitmap? {
        val c = sharedCanvas
        if (!config.background.shadow.enabled) return null

        val shape = createBitmap(bg.width, bg.height)
        shape.density = shapeSource.density

        c.setBitmap(shape)

        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        // The blur radius is raised to at least 1, so a configured 0 still produces a thin blur.
        p.maskFilter = BlurMaskFilter(
            config.background.shadow.radius.coerceAtLeast(1f),
            BlurMaskFilter.Blur.NORMAL
        )

        val shaderShadow = createColorShader(config.background.shadow.color, Rect(0, 0, bg.width, bg.height))
        if (shaderShadow == null) {
            p.color = Color.parseColor(config.background.shadow.color.hexCode[0])
        } else {
            p.shader = shaderShadow
        }

        p.alpha = config.background.shadow.opacity.toInt()

        c.drawBitmap(
            shapeSource.extractAlpha(),
            config.background.shadow.offsetX * 100f,
            config.background.shadow.offsetY * 100f,
            p
        )

        p.maskFilter = null
        return shape
    }
    
    /**
     * Returns null when disabled or when the path text cannot be parsed. The template outlines a
     * wedge from the top-left corner down the left edge, curving back to the top-right corner;
     * every "50" is replaced by r = radius*40 + 50, moving both curve control points, e.g. radius
     * 0.5 gives r = 70 and "C 70,70 70,70 100,0". The path is then scaled from 100 units to the
     * logo size, rotated by the glossy angle about the center, and filled in white at the
     * configured opacity.
     */
    fun drawGlossy(logo: Bitmap, config: IconConfig): Bitmap? {

        val c = sharedCanvas
        if (!config.global.glossy.enabled) return null

        val g = config.global.glossy

        val r = ((g.radius * 40).toInt() + 50)
        val pathData = "M 0,0 L 0,100 C 50,50 50,50 ${100},0 L0,0".replace("50", r.toString())

        val shapePath = pathFromSvgData(pathData) ?: return null

        val rect = Rect(0, 0, logo.width, logo.height)

        val shapePathResult = Path()

        val bitmap = createBitmap(logo.width, logo.height)
        bitmap.density = logo.density

        c.setBitmap(bitmap)

        val m = Matrix()
        m.setScale(rect.width() / 100f, rect.height() / 100f)
        m.postRotate(g.angle, rect.width() / 2f, rect.height() / 2f)
        shapePath.transform(m, shapePathResult)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = 0xFFFFFFFF.toInt()
        // Alpha is applied after the white color so the opacity is not overwritten.
        p.alpha = g.opacity.toInt()

        c.drawPath(shapePathResult, p)

        return bitmap
    }


    /**
     * Draws src onto a same-size bitmap with the logo rotation and size applied about the center
     * and the offset taken as a fraction of the size; a size of 0.8 on 192px leaves the logo
     * 153.6px wide and centered, and anything moved past the edges is cut off.
     */
    fun applyLogoTransform(src: Bitmap, config: IconConfig): Bitmap {

        val rect = Rect(0, 0, src.width, src.height)

        val dst = createBitmap(src.width, src.height)

        val c = sharedCanvas
        c.setBitmap(dst)

        val m = Matrix()

        m.postRotate(config.logo.rotation, rect.width()/2f, rect.height()/2f)

        m.postScale(config.logo.size, config.logo.size, rect.width()/2f, rect.height()/2f)

        m.postTranslate(
            config.logo.offset.dx * rect.width(),
            config.logo.offset.dy * rect.height()
        )

        c.drawBitmap(src, m, null)

        return dst
    }

    /**
     * Returns null when disabled. Uses the same hole-mask method as drawInnerShadow, but the hole
     * is the union of all colored logo layers, the tint is always the first hex code rather than a
     * shader, and the final clip uses masked, the opaque logo silhouette built in composeIcon.
     */
    fun drawLogoInnerShadow(
        config: IconConfig,
        logo: Bitmap,
        masked: Bitmap,
        coloredLayers: ArrayList<Bitmap>
    ): Bitmap? {

        if (!config.logo.innerShadow.enabled) return null

        //--------------------------------------------------
        // 1️⃣ tạo hole mask trong suốt (chỉ để đục lỗ)
        //--------------------------------------------------
        val holeMask = Bitmap.createBitmap(
            masked.width * 2,
            masked.height * 2,
            Bitmap.Config.ARGB_8888
        )

        val c = sharedCanvas
        c.setBitmap(holeMask)
        c.drawColor(Color.BLACK)

        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        val scale = if(config.logo.stroke.enabled && config.logo.innerShadow.inStroke) {
            1f - config.logo.stroke.width / 0.18f * 0.05f
        } else 1f

        // Each layer is drawn centered in the double-size mask, and the pivot (width, height) is
        // that center, so the inset keeps the layers centered.
        c.withScale(scale, scale, masked.width.toFloat(), masked.height.toFloat()) {
            for (bm in coloredLayers) {
                drawBitmap(
                    bm,
                    masked.width / 2f,
                    masked.height / 2f,
                    p
                )
            }
        }

        //--------------------------------------------------
        // 2️⃣ extract alpha → dùng làm shadow
        //--------------------------------------------------
        val alphaMask = holeMask.extractAlpha()

        //--------------------------------------------------
        // 3️⃣ tạo tinted shadow layer
        //--------------------------------------------------
        val tinted = createBitmap(logo.width, logo.height)

        c.setBitmap(tinted)
        p.xfermode = null

        p.maskFilter = BlurMaskFilter(
            config.logo.innerShadow.radius,
            BlurMaskFilter.Blur.NORMAL
        )

        p.color = Color.parseColor(config.logo.innerShadow.color.hexCode[0])
        p.alpha = config.logo.innerShadow.opacity.toInt()

        // As in drawInnerShadow, subtracting half the size aligns the punched hole with the
        // logo-sized bitmap before the pixel offsets are added.
        c.drawBitmap(
            alphaMask,
            config.logo.innerShadow.offsetX * 100f - masked.width /2,
            config.logo.innerShadow.offsetY * 100f - masked.height /2,
            p
        )

        p.maskFilter = null

        //--------------------------------------------------
        // 4️⃣ clip ra viền (SRC_IN)
        //--------------------------------------------------
        val final = createBitmap(logo.width, logo.height)
        c.setBitmap(final)

        val scale2 = if(config.logo.stroke.enabled && config.logo.innerShadow.inStroke) {
            1f - config.logo.stroke.width / 0.18f * 0.05f
        } else 1f

        c.withScale(1f, 1f, masked.width / 2f, masked.height / 2f) {
            drawBitmap(
                masked,
                0f,
                0f,
                null
            )
        }

        // SRC_IN keeps the tinted shadow only where the logo silhouette already drawn into this
        // bitmap is opaque.
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        c.drawBitmap(tinted, 0f, 0f, p)
        p.xfermode = null

        return final
    }

    /**
     * Stamps the logo's alpha 30 times, once every 12 degrees, around a circle of radius
     * thickness, which grows the silhouette outward by about that many pixels. Drawn with the
     * default black paint, so only the alpha of the result matters; composeIcon uses it as a
     * bitmap shader mask for the logo stroke. It draws on its own Canvas rather than the shared
     * one.
     */
    fun createRingOutline(
        logo: Bitmap,
        thickness: Float
    ): Bitmap {

        val outlined = logo.extractAlpha()
        val result = createBitmap(logo.width, logo.height)
        val p = Paint()
        p.isAntiAlias = true

        val c = Canvas(result)
        c.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )

        val step = 12 // độ phân giải viền

        // 0 until 360 step 12 covers 0, 12, ..., 348: 30 stamps, e.g. with thickness 10 the first
        // two land at (10, 0) and about (9.78, 2.08).
        for (angle in 0 until 360 step step) {

            val rad = Math.toRadians(angle.toDouble())

            val dx = Math.cos(rad).toFloat() * thickness
            val dy = Math.sin(rad).toFloat() * thickness

            c.drawBitmap(outlined, dx, dy, p)
        }

        return result
    }

    /**
     * Renders two calendar layers, the day of month and the short weekday name, from layouts at
     * the default square size, then scales each into a size x size bitmap; the day layer comes
     * first. Runs under the sharedCanvas lock, and any exception is swallowed, so the result can
     * hold zero, one or two bitmaps.
     */
    fun createCalendarIcons(context: Context, size: Int): ArrayList<Bitmap> {

        val result = ArrayList<Bitmap>()

        synchronized(sharedCanvas) {
            try {

                val c = sharedCanvas

                val bitmap = (createBitmap(size, size))
                val size2 = ColorSectionController.defaultSize()
                val layer = (createBitmap(size2, size2))

                // ---------------------
                // layer 1
                // ---------------------
                val layout1 =
                    LayoutInflater.from(context)
                        .inflate(R.layout.calendar_theme_adapter_1_layout, null)

                // Taken from the device's current date without padding, e.g. "7".
                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()

                layout1.findViewById<TextView>(R.id.day_month)?.text = day

                c.setBitmap(layer)


                // Exact specs force the inflated view to the square size; a view with no parent is
                // otherwise not laid out and would draw nothing.
                layout1.measure(
                    View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY)
                )

                layout1.layout(0, 0, layout1.measuredWidth, layout1.measuredHeight)

                layout1.draw(c)

                c.setBitmap(bitmap)
                // A null source rect draws the whole layer scaled into the destination, so a 256px
                // layer shrinks to fit a 192px icon.
                c.drawBitmap(layer, null, Rect(0,0,size,size), null)

                result.add(bitmap)

                // ---------------------
                // layer 2
                // ---------------------
                val bitmap2 = (createBitmap(size, size))
                val layout2 =
                    LayoutInflater.from(context)
                        .inflate(R.layout.calendar_theme_adapter_2_layout, null)

                val layer2 = createBitmap(size2, size2)
                c.setBitmap(layer2)

                val week = layout2.findViewById<TextView>(R.id.day_week)

                // "EEE" formats the abbreviated weekday name in the default locale, e.g. "Mon" for
                // English.
                week?.text = SimpleDateFormat("EEE", Locale.getDefault())
                    .format(Date())

                layout2.measure(
                    View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY)
                )

                layout2.layout(0, 0, layout2.measuredWidth, layout2.measuredHeight)

                layout2.draw(c)

                // Reset canvas cho bitmap2
                c.setBitmap(bitmap2)
                c.drawBitmap(layer2, null, Rect(0,0,size,size), null)

                result.add(bitmap2)

            } catch (e: Exception) {
            }
        }

        return result
    }

    /**
     * Runs under the sharedCanvas lock. Draws source rotated by -angle into a 1.5x wide alpha
     * bitmap, smears each row from its first opaque pixel to the right edge, fades the smear with
     * a horizontal gradient, and rotates it back by angle, producing a streak that points along
     * that angle and is cut to source's size.
     */
    fun createLongShadow(
        source: Bitmap,
        angle: Int,
        radius: Int,
        opacity: Int
    ): Bitmap = synchronized(sharedCanvas) {

        // ALPHA_8 stores one byte per pixel, which the byte array below mirrors for the row scan.
        val offscreenBitmap = Bitmap.createBitmap((source.width * 1.5).toInt(), source.height, Bitmap.Config.ALPHA_8)
        val offscreenCanvas = sharedCanvas

        offscreenCanvas.setBitmap(offscreenBitmap)
        offscreenCanvas.density = source.density

        offscreenCanvas.save()

        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        offscreenCanvas.rotate(-angle.toFloat(), (source.width / 2).toFloat(), (source.height / 2).toFloat())
        offscreenCanvas.drawBitmap(source, 0f, 0f, p)
        offscreenCanvas.restore()

        val tester = ByteArray(offscreenBitmap.width * offscreenBitmap.height)
        val bob = ByteBuffer.wrap(tester)

        bob.rewind()
        // The buffer wraps tester, so pixels copied in are read through tester and writes through
        // bob change tester too.
        offscreenBitmap.copyPixelsToBuffer(bob)

        val h = offscreenBitmap.height
        val w = offscreenBitmap.width

        // Starts at the width, so with no pixel above the threshold the gradient begins at the
        // right edge.
        var firstOpaque = w

        val rem = ByteArray(w)
        for (i in 0 until w)
            rem[i] = -1

        var offs = 0

        mainLoop@
        for (y in 0 until h) {
            for (x in 0 until w) {
                try {
                    // Alpha above 40 counts as opaque, so alpha 41 starts a streak and 40 does
                    // not; firstOpaque keeps the leftmost such column over all rows, which becomes
                    // the gradient start.
                    if ((tester[x + offs].toInt() and 0xFF) > 40) {
                        if (firstOpaque > x) firstOpaque = x
                        bob.position(x + offs + 1) // skip an opaque pixel

                        // Writes 0xFF (the byte -1) from just past this pixel to the end of the
                        // row, e.g. x = 10 in a 288px row fills 277 bytes.
                        bob.put(rem, 0, w - x - 1) // fill the remaining with opaque

                        break // for x - skip the rest of the opaque pixels

                    }
                } catch (e: Exception) {
                    // Any exception here stops the whole scan, leaving the rows done so far
                    // smeared.
                    break@mainLoop
                }
            } // End for x
            offs += w
        }

        try {
            bob.rewind()
            offscreenBitmap.copyPixelsFromBuffer(bob)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val alphaBitmap = Bitmap.createBitmap((source.width * 1.5).toInt(), source.height, Bitmap.Config.ARGB_8888)

        val alphaCanvas = sharedCanvas

        alphaCanvas.setBitmap(alphaBitmap)

        val colors = intArrayOf(Color.BLACK, Color.TRANSPARENT)

        // Shifting the opacity into the top byte gives black with that alpha, e.g. 128 gives
        // 0x80000000.
        colors[0] = (opacity shl 24)

        // The fade length in pixels: (radius + 50) / 192 of the source width, e.g. radius 46 on a
        // 192px source gives 96px.
        val offset = (((radius + 50).toFloat() / 0xc0) * source.width).toInt()

        // The gradient runs left to right in the rotated frame, so once rotated back it fades the
        // streak along its own direction, from full opacity at firstOpaque to transparent offset
        // pixels later.
        val lin = LinearGradient(firstOpaque.toFloat(), 0f, (firstOpaque + offset).toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)


        p.xfermode = null
        p.shader = lin

        alphaCanvas.drawRect(0f, 0f, w.toFloat(), w.toFloat(), p)

        p.shader = null

        val bmp = createBitmap(source.width, source.height)

        val m = Matrix()
        // Rotating by +angle undoes the -angle applied before the scan, so the streak comes back
        // aligned with the logo.
        m.postRotate(angle.toFloat(), (source.width / 2).toFloat(), (source.height / 2).toFloat())

        alphaCanvas.setBitmap(bmp)
        p.xfermode = null
        alphaCanvas.drawBitmap(offscreenBitmap, m, p)
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // DST_IN with the gradient bitmap, under the same matrix, keeps the streak's alpha scaled
        // by the gradient.
        alphaCanvas.drawBitmap(alphaBitmap, m, p)

        bmp
    }


    // ------------------------------
    // TẠO SHADER MÀU
    // ------------------------------

    fun createColorShader(
        colorOption: ColorInfo,
        rect: Rect
    ): Shader? {

        // Type 1 is a two-stop vertical gradient rotated by angle about the rect center, type 2 a
        // radial gradient, type 3 a fixed rainbow sweep; any other type returns null, and callers
        // then paint the first hex code as a solid color. Types 1 and 2 read two hex codes, and
        // type 1 also reads two stop positions.
        when (colorOption.type) {

            1 -> { // vertical gradient

                val gradientHeight = rect.height().toFloat()

                return LinearGradient(
                    0f, 0f,
                    0f, gradientHeight,
                    intArrayOf(
                        Color.parseColor(colorOption.hexCode[0]),
                        Color.parseColor(colorOption.hexCode[1])
                    ),
                    floatArrayOf(
                        colorOption.startPoints[0],
                        colorOption.startPoints[1]
                    ),
                    Shader.TileMode.CLAMP
                ).also {
                    val matrix = Matrix()
                    it.getLocalMatrix(matrix)
                    // Rotating the local matrix turns the vertical gradient, e.g. 90 degrees makes
                    // it run horizontally across the rect.
                    matrix.postRotate(colorOption.angle, rect.width()/2f, rect.height()/2f)
                    it.setLocalMatrix(matrix)
                }
            }

            2 -> { // radial gradient

                // Center offsets are fractions of the rect, e.g. offsetX 0.25 on a 192px rect
                // gives cx = 48 + 96 = 144.
                val cx = colorOption.offsetX * rect.width() + rect.width() / 2
                val cy = rect.height() / 2 + colorOption.offsetY * rect.height()

                val t = rect.width()
                // The radius is a percentage of the rect width, e.g. 50 on 192px gives 96px; it is
                // raised to at least 0.1.
                var radius = colorOption.radius / 100 * t
                radius = 0.1f.coerceAtLeast(radius)

                return RadialGradient(
                    cx, cy,
                    radius,
                    intArrayOf(
                        Color.parseColor(colorOption.hexCode[0]),
                        Color.parseColor(colorOption.hexCode[1])
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
            }

            3 -> { // sweep rainbow

                val cx = rect.width() / 2f
                val cy = rect.height() / 2f

                val colors = intArrayOf(
                    -65536,
                    -26368,
                    -3342592,
                    -10551552,
                    -16711876,
                    -16711724,
                    -16740097,
                    -16755201,
                    -6225665,
                    -65341,
                    -65536
                )

                // Eleven evenly spaced stops, one per color, with the same value at both ends so
                // the sweep meets itself at 0 and 360 degrees.
                val positions = floatArrayOf(
                    0f,0.1f,0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1f
                )

                return SweepGradient(cx, cy, colors, positions)
            }
        }

        return null
    }


    /**
     * Builds the background mask from a deep copy with offsets zeroed and size set to newScale, so
     * the caller's config is untouched, then compares the width of the first rect that
     * OutlineHelper.getBounds returns for that mask and for shape. When the ratio is below 1 or
     * newScale is 1, shape is scaled by the ratio about its center into a new bitmap; otherwise
     * shape itself is the target. The result is clipped to the mask with DST_IN. Example: a 172px
     * mask over a 192px shape gives a ratio of about 0.896, so the shape is shrunk to about 172px
     * and trimmed to the mask.
     */
    fun fitLogoToBackground(
        logo: Bitmap,
        shape: Bitmap,
        config: IconConfig,
        d: PreviewInfo,
        masterPath: Path,
        ah: OutlineHelper,
        newScale: Float
    ): Bitmap {

        val copy = config.deepCopy()
        copy.background.offset.dx = 0f
        copy.background.offset.dy = 0f
        copy.background.size = newScale
        copy.background.size
        val r = buildShapeMask(logo, d, masterPath, copy)

        val shapeA = r.first
        var shapeB = shape

        val boundsA = ah.getBounds(shapeA)
        val boundsB = ah.getBounds(shapeB)

        val ratio = boundsA[0].width().toFloat() / boundsB[0].width().toFloat()

        val c = Canvas()
        c.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )

        val p = Paint()
        p.isAntiAlias = true
        p.isFilterBitmap = true
        p.isDither = true

        if (ratio < 1f || newScale == 1f) {
            val ret = Bitmap.createScaledBitmap(
                shapeB,
                (shapeB.width * ratio).toInt(),
                (shapeB.height * ratio).toInt(),
                true
            )

            val canvasA=  (createBitmap(shapeB.width, shapeB.height))
            c.setBitmap(canvasA)

            val m = Matrix()
            m.setScale(ratio, ratio, shapeB.width.toFloat()/2, shapeB.height.toFloat()/2)

            c.drawBitmap(shapeB, m, p)

            shapeB = canvasA
        }

        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        c.setBitmap(shapeB)
        c.drawBitmap(shapeA, 0f, 0f, p)

        return shapeB
    }

    /**
     * Every slot marked SOURCE in colorSource gets color written as "#aarrggbb" at the same index
     * of hexCode, e.g. 0xFF3366CC becomes "#ff3366cc", which Color.parseColor accepts.
     */
    fun replaceSourceColor(info: ColorInfo, color: Int) {
        for ((index, c) in info.colorSource.withIndex()) {
            if (c == ColorInfo.SOURCE) {
                info.hexCode[index] = String.format("#%08x", (color))
            }
        }
    }

    /**
     * Rewrites source-color slots in every ColorInfo of the config: logo colors, strokes, shadows,
     * inner shadows, background fill, texture fill and each decoration fill. It changes the config
     * in place, so callers pass a copy.
     */
    fun replaceAllSourceColors(config: IconConfig, color: Int) {

        // ===== LOGO COLORS =====
        for (info in config.logo.colors) {
            replaceSourceColor(info, color)
        }

        // ===== LOGO STROKE =====
        replaceSourceColor(config.logo.stroke.fill, color)

        // ===== LOGO SHADOW =====
        replaceSourceColor(config.logo.shadow.color, color)

        // ===== LOGO INNER SHADOW =====
        replaceSourceColor(config.logo.innerShadow.color, color)

        // ===== BACKGROUND =====
        replaceSourceColor(config.background.fill, color)

        // ===== BACKGROUND STROKE =====
        replaceSourceColor(config.background.stroke.fill, color)

        // ===== BACKGROUND SHADOW =====
        replaceSourceColor(config.background.shadow.color, color)

        // ===== BACKGROUND INNER SHADOW =====
        replaceSourceColor(config.background.innerShadow.color, color)

        // ===== TEXTURE =====
        replaceSourceColor(config.global.texture.fill, color)

        // ===== DECORATIONS =====
        for (d in config.global.decorations) {
            replaceSourceColor(d.fill, color)
        }
    }

    /**
     * The key is "package_class", e.g. "com.example_com.example.Main", unless the appfilter list
     * has entries, in which case its first drawable name is the key. A matching SubConfigs entry
     * is loaded once with loadIconConfig, cached and returned as a deep copy; with no match or a
     * failed load the passed iconConfig itself is returned, not a copy.
     */
    fun resolveConfig(
        cn: ComponentName,
        iconConfig: IconConfig,
        list: List<String>?,
        subConfigs: List<SubConfigs>
    ): IconConfig {

        var key = cn.packageName + "_" + cn.className

        if (!list.isNullOrEmpty()) {
            key = list[0]
        }

        val subConfig = subConfigs.find { it.key == key }

        if (subConfig != null) {
            // The cache is consulted only after a sub-config with the key is found, so a cached
            // entry is used only while that sub-config still exists.
            if (configCache.containsKey(key)) {
                return configCache[key]!!.deepCopy()
            }
            val config = loadIconConfig(context, iconConfig.title, subConfig.name)
            if (config != null) {
                configCache[key] = config
                return config.deepCopy()
            }
        }

        return iconConfig
    }

    /**
     * Returns one entry per decoration, in the order of config.global.decorations, so callers can
     * index it in parallel with that list: null for a disabled decoration, else its rendered
     * bitmap (see DecorationRenderFunction). With shuffle on, only one random enabled decoration
     * is rendered.
     */
    fun renderDecorations(
        context: Context,
        logo: Bitmap,
        masked: Bitmap,
        shape: Bitmap,
        config: IconConfig
    ): ArrayList<Bitmap?> {

        val decorations = ArrayList<Bitmap?>()
        // The grid cells taken so far are shared by all decorations of this icon.
        val render = DecorationRenderFunction(this, context, decorations, logo, masked, shape, ArrayList())

        if (config.global.shuffle_decoration) {
            val list = config.global.decorations.filter { it.enabled }
            // randomOrNull gives null when no decoration is enabled, and then nothing is rendered.
            val dec = list.randomOrNull()
            if (dec != null) render(dec)
        } else {
            config.global.decorations.forEach(render)
        }

        return decorations
    }

    /**
     * Treats the logo itself as the icon shape: it copies the logo into a drawing target and a
     * mask, builds texture, glossy, shadow and inner shadow from it, composites glossy, texture
     * and decorations masked by that copy into an overlay, and draws the inner shadow, the overlay
     * and then the outer shadow onto the copy, which is returned.
     */
    fun renderIcon(
        context: Context,
        logo: Bitmap,
        iconConfig: IconConfig
    ): Bitmap {

        val inputLogo = createBitmap(logo.width, logo.height)
        inputLogo.density = logo.density

        // An untouched copy of the logo, used as the mask for the overlays and to cut the shadow.
        val inputShape = createBitmap(logo.width, logo.height)
        inputShape.density = logo.density

        val c = Canvas()
        c.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val p = Paint().apply {
            flags = Paint.FILTER_BITMAP_FLAG
        }

        c.setBitmap(inputLogo)
        c.drawBitmap(logo, 0f, 0f, p)

        c.setBitmap(inputShape)
        c.drawBitmap(logo, 0f, 0f, p)

        // These helpers each rebind sharedCanvas; the local canvas c used for compositing is
        // separate, so they do not disturb it.
        val texture = createTextureBitmap(context, inputLogo, iconConfig)
        val glossy = drawGlossy(inputLogo, iconConfig)
        val shadow = drawShadow(inputLogo,iconConfig, inputLogo)
        val innerShadow = drawInnerShadow(iconConfig,inputLogo)


        c.setBitmap(inputLogo)

        // ================= DRAW DECORATION  =================
        val rect = Rect(0, 0, logo.width, logo.height)
        val decorations = renderDecorations(context, logo, logo, inputLogo, iconConfig)
        decorations.toString()

        // ================= create texture + glossy =================

        val bitmap = createBitmap(rect.width(), rect.height())

        val c2 = Canvas(bitmap)
        c2.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        if (iconConfig.global.glossy.enabled && glossy != null) {
            AppUtils.drawMaskedBitmap(c2, rect, glossy, null, inputShape, iconConfig.global.glossy.target, p)
        }

        if (iconConfig.global.texture.enabled && texture != null) {
            AppUtils.drawMaskedBitmap(c2, rect, texture, null, inputShape, iconConfig.global.texture.target, p)
        }

        var itx = 0
        for (d in iconConfig.global.decorations) {
            // itx walks the config's decorations in step with the returned list, and the itx <
            // count check stops indexing past a shorter list.
            if (itx < decorations.count() && d.enabled && decorations[itx] != null) {
                AppUtils.drawMaskedBitmap(c2, rect, decorations[itx], null, inputShape, d.target, p)
            }
            itx ++
        }
        // ================= INNER SHADOW =================

        if (innerShadow != null) {
            c.drawBitmap(innerShadow, 0f, 0f, p)
        }

        c.drawBitmap(bitmap, 0f, 0f, p)

        // ================= DRAWING SHADOW =================

        if (shadow != null) {
            // The saved layer isolates the shadow, so DST_OUT with the shape removes shadow pixels
            // only under the shape and not the logo already drawn; the finally block resets the
            // xfermode and merges the layer even if drawing throws.
            val count2 = c.saveLayer(0f, 0f, c.width.toFloat(), c.height.toFloat(), null)
            try {
                c.drawBitmap(shadow,0f,0f, p)

                p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

                c.drawBitmap(inputShape, 0f, 0f, p)
            } finally {
                p.xfermode = null
                c.restoreToCount(count2)
            }
        }

        return inputLogo
    }

    /**
     * Returns null when the texture is disabled or no image is found. The image is looked up by
     * name through loadDrawable (config files, icon pack, app drawables), then under the external
     * files directory at icon_studio/texture. It is tiled with a repeating shader over a bitmap
     * sized like bgBitmap, scaled so its shorter side spans that width plus scale*1.7, centered,
     * rotated by the set angle or a random one, optionally tinted and faded to the fill opacity.
     */
    fun createTextureBitmap(context: Context,bgBitmap: Bitmap, config: IconConfig): Bitmap? {

        val c = sharedCanvas
        if (!config.global.texture.enabled) return null

        val t = config.global.texture

        val texBitmap = loadDrawable(context.resources, context.packageName, config.global.texture.type)?.toBitmap()
            ?:let {
                val path = "${context.getExternalFilesDir(null)?.absolutePath}/icon_studio/texture/${config.global.texture.type}"
                val file = File(path)
                if (file.exists()) {
                    BitmapFactory.decodeFile(file.absolutePath)
                } else null
            }
            ?: return null

        val texture = createBitmap(bgBitmap.width, bgBitmap.height)

        c.setBitmap(texture)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)

        val matrix = Matrix()
        // Example: a 512x256 texture on a 192px icon gives 192/256 = 0.75, and a texture scale of
        // 0.1 raises the factor to 0.92.
        val scaleTexture = texture.width.toFloat() / minOf(texBitmap.width, texBitmap.height)
        matrix.setScale(scaleTexture + t.scale  * 1.7f, scaleTexture + t.scale  * 1.7f,texBitmap.width / 2f, texBitmap.height / 2f)
        matrix.postTranslate((texture.width - texBitmap.width)/2f, (texture.height - texBitmap.height)/2f)
        // With randomRotation each call draws a different angle, so the same config can produce
        // different textures.
        matrix.postRotate(if(t.randomRotation) (Math.random() * 360).toFloat() else t.rotation, texture.width /2f, texture.height /2f)

        val a = Color.alpha(Color.parseColor(t.fill.hexCode[0]))
        // The tint is applied only when fillColor is on and the fill color's alpha is above 30;
        // SRC_IN replaces the texture's colors while keeping its alpha.
        if(a > 30 && t.fillColor) {
            p.colorFilter = PorterDuffColorFilter(Color.parseColor(t.fill.hexCode[0]), PorterDuff.Mode.SRC_IN)
        }
        p.alpha = t.fill.opacity.toInt() //opacity
        c.setMatrix(matrix)
        p.setShader(BitmapShader(texBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT))
        // drawPaint covers the whole bitmap; the canvas matrix moves the repeating shader's
        // tiling, not the bitmap's extent.
        c.drawPaint(p)

        return texture
    }

    /**
     * Throws UninitializedPropertyAccessException until loadAppFilter has assigned the map.
     */
    fun getDrawableMap(): HashMap<String?, List<String>> {
        return drawableMap
    }

    /**
     * Returns null for an empty name. Searches in order: the config's image path when configName
     * is set; then, when iconPackName is set, the pack's config image path, the icon studio
     * iconpack folder and the public Pictures iconpack folder; then an app drawable with that
     * name. ".png" is appended only when missing, so "clock" looks for "clock.png".
     */
    fun loadDrawable(
        resources: Resources,
        packageName: String?,
        drawableName: String,
        overrideIconPackFlag: BooleanArray? = null,
    ): Drawable? {

        if (TextUtils.isEmpty(drawableName)) {
            return null
        }

        if (configName.isNotEmpty()) {
            // 1) local /configs
            val imgFile = File(AppUtils.getConfigImagePath(context, configName, drawableName))

            if (imgFile.exists()) {
                val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                return BitmapDrawable(resources, bitmap)
            }
        }

        if (iconPackName.isNotEmpty()) {
            // 2) local /iconpack/<pkg>/drawableName(.png)
            var imgFile = File(AppUtils.getConfigImagePath(context, iconPackName, drawableName))
            if (!imgFile.exists()) {
                val path = if (drawableName.endsWith(".png")) AppUtils.getIconStudioDir(context) + "/icon_studio/iconpack/" + iconPackName + "/" + drawableName
                else AppUtils.getIconStudioDir(context) + "/icon_studio/iconpack/" + iconPackName + "/" + drawableName + ".png"

                imgFile = File(path)
            }
            if (!imgFile.exists()) {
                val path = if (drawableName.endsWith(".png")) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/icon_studio/iconpack/" + iconPackName + "/" + drawableName
                else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/icon_studio/iconpack/" + iconPackName + "/" + drawableName + ".png"

                imgFile = File(path)
            }

            if (imgFile.exists()) {
                // Flags that an icon-pack file supplied this drawable, so the caller can tell pack
                // images from built-in ones.
                if (overrideIconPackFlag != null) overrideIconPackFlag[0] = true
                val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                return BitmapDrawable(resources, bitmap)
            }
        }

        // Once the flag is set, later lookups with the same array skip built-in drawables;
        // createIconBitmap shares one array across a component's names, so after one name comes
        // from the pack, names missing from it are dropped rather than taken from the app.
        if (overrideIconPackFlag != null && overrideIconPackFlag[0]) return null

        // 3) Internal R.drawable (file nằm ngay trong drawable)
        val internalId = resources.getIdentifier(drawableName, "drawable", packageName)
        // getIdentifier returns 0 when no drawable has that name, which falls through to null.
        if (internalId != 0) {
            return resources.getDrawableForDensity(internalId, resources.displayMetrics.densityDpi)
        }

        // 4) Not found
        return null
    }



    /**
     * Builds one themed icon for a component while holding this renderer's lock. It takes the
     * logo's dominant color (white if none), resolves the per-component config, fills source-color
     * slots, and gathers logo layers: appfilter drawables or calendar bitmaps first, then the raw
     * logo when z is set, then an adaptive icon's foreground or background. An empty layer list
     * sends composeIcon into its automatic mode.
     */
    fun createIconBitmap(
        context: Context,
        sourceDrawable: Drawable,
        componentName: ComponentName,
        z: Boolean,
        iconConfig: IconConfig,
        subConfigs: List<SubConfigs>
    ): Bitmap {
        val rawLogo = UiUtils.drawableToBitmap(sourceDrawable, context)
        val list = getDrawableMap()[componentName.toString()]
        val configCopy = iconConfig.deepCopy()

        synchronized(this) {
            val iconList = ArrayList<Bitmap>()

            var customColor = Palette.from(rawLogo).generate().getDominantColor(Color.WHITE)

            // dynamic color
            val config = resolveConfig(componentName, configCopy, list, subConfigs)
            if(config.background.fill.hexCode.isNotEmpty()) {
                val customColor2 = Color.parseColor(config.background.fill.hexCode[0])
                val alpha = (customColor2 shr 24) and 0xFF //opacity color
                // Only a fully opaque background is checked; ColorUtils.calculateContrast throws
                // for a translucent background color.
                if (alpha == 255) {
                    val contrast = ColorUtils.calculateContrast(customColor, customColor2)
                    // calculateContrast returns a ratio from 1 (same luminance) to 21, so below
                    // 1.3 the logo color nearly matches the background; the first shuffled palette
                    // color above 1.3 replaces it, or the dominant color stays if none qualifies.
                    if (contrast < 1.3f) {
                        // random color
                        colorPalette.shuffle(Random)
                        colorPalette.firstOrNull { ColorUtils.calculateContrast(it, customColor2) > 1.3 }?.let {
                            customColor = it
                        }
                    }
                }
            }
            replaceAllSourceColors(config, customColor)

            //bitmap from app config list
            if(!list.isNullOrEmpty()) {
                // Reads as (logo colors > 1 and names > 1) or exactly one name, so two names with
                // a single logo color skip the appfilter drawables.
                if(config.logo.colors.size > 1 && list.size > 1 || list.size == 1) {
                    // True when the first drawable name occurs within this literal, such as the
                    // literal itself.
                    if ("wp_theme_calendar".contains(list[0])) {
                        val bmpList = createCalendarIcons(context, rawLogo.height)
                        if (bmpList.isNotEmpty()) {
                            iconList.addAll(bmpList)
                        }
                    } else {
                        // One flag array for all names of this component, so loadDrawable's
                        // icon-pack override persists across the loop.
                        val temp = booleanArrayOf(false)
                        for (drawableName in list) {
                            try {
                                val drawable = loadDrawable(context.resources, context.packageName, drawableName, temp)
                                if (drawable != null) {
                                    val bmp = UiUtils.drawableToBitmap(drawable, context)
                                    iconList.add(bmp)
                                }
                            } catch (e: Throwable) {
                                ResultUtils.logError(e)
                            }
                        }
                    }
                }
                iconList.isEmpty()
            }

            if(iconList.isEmpty() && z) {
                iconList.add(rawLogo)
            }

            // The foreground is tried first; the background is added only if the foreground gave
            // nothing and the logo mode is neither 5 nor 6.
            if (iconList.isEmpty() && sourceDrawable is AdaptiveIconDrawable) {
                val foreGround = sourceDrawable.foreground
                if (foreGround != null) {
                    val bmp = UiUtils.drawableToBitmap(foreGround, context)
                    if (bmp != null) iconList.add(bmp)
                }

                val backGround = sourceDrawable.background
                if (iconList.isEmpty() && (config.logo.mode != 6 && config.logo.mode != 5 && backGround != null)) {
                    val bmp = UiUtils.drawableToBitmap(backGround, context)
                    if (bmp != null) iconList.add(bmp)
                }
            }

            return composeIcon(context, rawLogo, iconList, config, false)
        }
    }

    /**
     * Composites the final icon onto a new bitmap. With no layers it runs an automatic mode that
     * fits the logo into the background shape and copies background stroke and inner shadow
     * settings onto the logo, changing iconConfig in place. It then builds the shape mask,
     * transforms the layers (replacing the contents of path), prepares the effects and draws in
     * order: shadow, background with stroke ring, logo shadow, inner shadow, logo stroke, long
     * shadow, colored logos, logo inner shadow, the texture/glossy/decoration overlay, and
     * optional blur. With z set, layers keep their own colors.
     */
    fun composeIcon(
        context: Context,
        sourceBitmap: Bitmap,
        path: ArrayList<Bitmap>,
        iconConfig: IconConfig,
        z: Boolean
    ): Bitmap {

        val logo = sourceBitmap
        val ah = OutlineHelper.getInstance(context)

        val shape: IconShape =  IconShapePrefs.resolveShape(iconConfig.background.shape)

        shapes.clear()
        shapes.add(shape)

        // A negative radius() is what triggers measuring: the shape is drawn into a 100x100
        // bitmap, matching the path's 100-unit design space, and OutlineHelper.getScale's result
        // is stored for buildShapeMask.
        var d = shapeCache[shape.path]
        if (d == null) {
            d = PreviewInfo()
            shapeCache[shape.path] = d
        }


        val masterPath: Path? = shape.path
        if (d.radius() < 0f) {
            synchronized(sharedCanvas) {
                val tmp = createBitmap(100, 100)
                sharedCanvas.setBitmap(tmp)
                val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                sharedCanvas.drawPath(shape.path, p)
                d.store(ah.getScale(tmp.toDrawable(context.resources)))
            }
        }

        val mode = iconConfig.logo.mode

        //------------------------------------//

        // ===== AUTO MODE =====
        var noPath = false
        var autoGenerated = false

        val rendered = path
        // Automatic mode: with no supplied layers, a single layer is made from the logo itself and
        // clipped to the background shape.
        if(rendered.isEmpty()) {
            val shapeLayerA = createBitmap(logo.width, logo.height)
            val c = sharedCanvas
            c.setBitmap(shapeLayerA)

            // IconBack Compat
            val iconCompatInfo = IconShapeHelper.detectShape(logo)
            // When detectShape finds a shape in the logo, or the first value from
            // computeBitmapCorners is 1, the logo size follows the background size and the mask
            // scale is 1; otherwise the mask is built at 0.91.
            val scale = if(iconCompatInfo != null) {
                iconConfig.logo.size = iconConfig.background.size
                1.0f
            }else {
                val corners = AppUtils.computeBitmapCorners(logo)

                if (corners[0] == 1f) {
                    iconConfig.logo.size = iconConfig.background.size
                    1f
                } else {
                    0.91f
                }
            }

            val shapeB = iconCompatInfo ?: logo

            // The logo now shares the background's inner shadow and stroke objects, so those
            // settings apply to the fitted layer, and the logo's own drop shadow is turned off.
            iconConfig.logo.innerShadow = iconConfig.background.innerShadow
            iconConfig.logo.shadow.enabled = false
            iconConfig.logo.stroke = iconConfig.background.stroke

            // ================= inner stroke =================
            if(iconConfig.logo.stroke.enabled && iconConfig.background.size > 0.98f) {
                // Insets the logo for the stroke, e.g. width 0.18 takes a size of 1 down to 0.95.
                iconConfig.logo.size = iconConfig.logo.size - iconConfig.logo.stroke.width / 0.18f * 0.05f
            }

            //by default set decoration and texture to anyplace
            if(iconConfig.global.texture.enabled && iconConfig.global.texture.target and 1 != 0) {
                iconConfig.global.texture.target = 256
            }
            for(d in iconConfig.global.decorations) {
                if(d.enabled && d.target and 1 != 0) {
                    d.target = 256
                }
            }
            shapeB.toString()
            // masterPath!! throws if the resolved shape has no path.
            val layer = fitLogoToBackground(logo, shapeB, iconConfig, d, masterPath!!, ah, scale)

            path.add(layer)

            noPath = true
            autoGenerated = true
        }

        if(path.isEmpty()) {
            // Desaturates the logo into an RGB_565 bitmap, which has no alpha channel.
            val gray = createBitmap(logo.width, logo.height, Bitmap.Config.RGB_565)

            val cm = ColorMatrix()
            cm.setSaturation(0f)

            val filter = ColorMatrixColorFilter(cm)

            val p = Paint()
            p.isAntiAlias = true
            p.setColorFilter(filter)

            val c = Canvas(gray)
            c.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            c.drawBitmap(logo, 0f, 0f, p)

            return gray
        }

        val rect = Rect(0, 0, logo.width, logo.height)

        val (shapeMask, shapePath) = buildShapeMask(logo, d, masterPath!!, iconConfig)

        // ================= TRANSFORM LOGO =================

        val transformed = path.map { applyLogoTransform(it, iconConfig) }

        path.clear()
        path.addAll(transformed)

        // Computed before the lock below; each rebinds sharedCanvas to its own bitmap.
        val texture = createTextureBitmap(context, logo, iconConfig)
        val glossy = drawGlossy(logo, iconConfig)
        val shadow = drawShadow(logo,iconConfig, shapeMask)
        val innerShadow = drawInnerShadow(iconConfig, shapeMask)

        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        //merge all the logos
        val mergedLogo = createBitmap(logo.width, logo.height)
        sharedCanvas.setBitmap(mergedLogo)

        for (bm in path) {
            sharedCanvas.drawBitmap(bm, 0f, 0f, p)
        }

        val maskedLogoA  = createBitmap(logo.width, logo.height)
        val c = sharedCanvas
        // Black filled then cut with DST_IN by the merged layers gives an opaque silhouette with
        // the logo's alpha, used for the stroke ring, the logo inner shadow clip and the overlay
        // mask.
        c.setBitmap(maskedLogoA)
        c.drawColor(Color.BLACK)

        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        c.drawBitmap(mergedLogo, 0f, 0f, p)
        c.drawPaint(p)
        p.xfermode = null

        // ================= DRAW DECORATION  =================
        val decorations = renderDecorations(context, logo, shapeMask, mergedLogo, iconConfig)

        val maskLogoShadow = if(iconConfig.logo.shadow.enabled) mergedLogo.extractAlpha() else null
        val longShadow =
            if(iconConfig.logo.longShadow.enabled) createLongShadow(
                mergedLogo,
                iconConfig.logo.longShadow.angle.toInt(),
                iconConfig.logo.longShadow.radius.toInt(),
                iconConfig.logo.longShadow.opacity.toInt()
            ) else null
        val innerShadowLogo = drawLogoInnerShadow(iconConfig, logo, maskedLogoA, path)


        val layerA =  createBitmap(rect.width(), rect.height())

        synchronized(sharedCanvas) {

            val c = sharedCanvas
            c.setBitmap(layerA)

            // icon shadow
            if (shadow != null) {
                // Drawn first so the background and logo cover the part of it under the shape.
                c.drawBitmap(shadow,0f,0f, null)
            }

            // ================= DRAW BACKGROUND =================

            val m = Matrix()

            val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

            // The full shape is filled with the stroke fill, then the path is shrunk about the
            // center by 1 - width/0.18*0.05 and filled with the background fill, leaving a ring;
            // width 0.09 gives 0.975, about a 2.4px ring on a 192px icon.
            if (iconConfig.background.stroke.enabled) {

                p.color = Color.parseColor(iconConfig.background.stroke.fill.hexCode[0])

                val shader = createColorShader(iconConfig.background.stroke.fill, rect)
                if(shader == null) {
                    p.color = Color.parseColor(iconConfig.background.stroke.fill.hexCode[0])
                } else {
                    p.shader = shader
                }
                p.alpha = iconConfig.background.stroke.fill.opacity.toInt()

                c.drawPath(shapePath, p)
                p.shader = null

                m.reset()
                p.alpha = 255

                val scale = 1f - iconConfig.background.stroke.width / 0.18f * 0.05f
                m.postScale(scale, scale, (rect.width()/2).toFloat(), (rect.height()/2).toFloat())

                // Transforms shapePath in place, so iconMask below uses the inset path.
                shapePath.transform(m)

                val shader2 = createColorShader(iconConfig.background.fill, rect)
                if(shader2 == null) {
                    p.color = Color.parseColor(iconConfig.background.fill.hexCode[0])
                } else {
                    p.shader = shader2
                }
                c.drawPath(shapePath, p)

            } else {
                val shader2 = createColorShader(iconConfig.background.fill, rect)
                if(shader2 == null) {
                    p.color = Color.parseColor(iconConfig.background.fill.hexCode[0])
                } else {
                    p.shader = shader2
                }
                c.drawPath(shapePath, p)
            }



            // ================= CREATE MASK FOR TEXTURE + GLOSSY =================

            val iconMask  = createBitmap(rect.width(), rect.height())
            val c2 = Canvas(iconMask)
            c2.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            c2.drawPath(shapePath, p)
            p.xfermode = null
            p.shader = null


            val logoShape1  = createBitmap(rect.width(), rect.height())
            val c3 = Canvas(logoShape1)
            c3.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            c3.drawBitmap(maskedLogoA, 0f, 0f, p)
            p.xfermode = null
            p.shader = null

            // ================= LOGO SHADOW =================

            if (maskLogoShadow != null) {
                p.shader = null
                p.maskFilter = BlurMaskFilter(
                    iconConfig.logo.shadow.radius.coerceAtLeast(1f),
                    BlurMaskFilter.Blur.NORMAL
                )
                p.color = Color.parseColor(iconConfig.logo.shadow.color.hexCode[0])
                val density = c.density
                // The canvas density is matched to the mask for this draw so the bitmap is not
                // density-scaled, then restored.
                c.density = maskLogoShadow.density
                c.drawBitmap(
                    maskLogoShadow,
                    iconConfig.logo.shadow.offsetX * 100f,
                    100f * iconConfig.logo.shadow.offsetY,
                    p
                )
                p.alpha = 255
                p.maskFilter = null
                c.density = density
            }

            // ================= INNER SHADOW =================

            if (innerShadow != null) {
                c.drawBitmap(innerShadow, 0f,0f,p)
            }

            // logo path stroke =================
                if (iconConfig.logo.stroke.enabled && iconConfig.logo.stroke.width > 0) {

                    val o = iconConfig.logo.stroke.fill

                    val shader = createColorShader(o, rect)

                    val ringMask = createRingOutline(
                        maskedLogoA,
                        (iconConfig.logo.stroke.width / 0.18f * 0.05f + 1.0f - 1f) * rect.width() /2f
                    )

                    p.color = Color.parseColor(o.hexCode[0])
                    p.alpha = o.opacity.toInt()

                    if(shader == null) {

                        val shader =
                            LinearGradient(
                                0f,
                                0f,
                                ringMask.width.toFloat(),
                                ringMask.height.toFloat(),
                                intArrayOf(p.color, p.color),
                                floatArrayOf(0f, 1f),
                                Shader.TileMode.CLAMP
                            )

                        // Bitmap shader
                        val bitmapShader = BitmapShader(
                            ringMask,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )

                        // Compose
                        p.shader = ComposeShader(
                            shader,
                            bitmapShader,
                            PorterDuff.Mode.DST_IN
                        )
                    } else if(shader is SweepGradient) {
                        // Bitmap shader
                        val bitmapShader = BitmapShader(
                            ringMask,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )

                        // Compose
                        p.shader = ComposeShader(
                            shader,
                            bitmapShader,
                            PorterDuff.Mode.DST_IN
                        )
                    } else {
                        val bitmapShader2 = BitmapShader(
                            ringMask,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )

                        p.shader = ComposeShader(
                            shader,
                            bitmapShader2,
                            PorterDuff.Mode.DST_IN
                        )
                    }

                    c.drawPaint(p)


                    c.setBitmap(layerA)

                    p.shader = null
                    p.alpha = 255
                }


            // ================= create texture + glossy =================

            val bitmap = createBitmap(rect.width(), rect.height())

            val c4 = Canvas(bitmap)
            c4.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            if (iconConfig.global.glossy.enabled && glossy != null) {
                AppUtils.drawMaskedBitmap(c4, rect, glossy, logoShape1, iconMask, iconConfig.global.glossy.target, p)
            }

            if (iconConfig.global.texture.enabled && texture != null) {
                AppUtils.drawMaskedBitmap(c4, rect, texture, logoShape1, iconMask, iconConfig.global.texture.target, p)
            }

            var itx = 0
            for (d in iconConfig.global.decorations) {
                if (itx < decorations.count() && d.enabled && decorations[itx] != null) {
                    AppUtils.drawMaskedBitmap(c4, rect, decorations[itx], logoShape1, iconMask, d.target, p)
                }
                itx++
            }

            // ================= LONG SHADOW =================
            if(longShadow != null) {
                // SRC_ATOP keeps the long shadow only where the icon already has pixels, so it
                // never spills past the background; it is drawn before the logos so they cover it.
                p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                sharedCanvas.drawBitmap(longShadow,0f,0f,p)
                p.xfermode = null
            }


            // ================= DRAWING LOGO =================
            p.shader = null
            p.alpha = 255

            // Draws the same colored logos into a logo-only bitmap, used below to build the blur
            // masks.
            val ret = Canvas()
            ret.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            val logoShape = createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)

            ret.setDensity(layerA.density)
            ret.setBitmap(logoShape)

            for ((index, bm) in path.withIndex()) {
                // Layers beyond the color list are not drawn, e.g. a third layer with two colors
                // is skipped.
                if(index < iconConfig.logo.colors.size) {

                    p.shader = null

                    val colorFill = iconConfig.logo.colors[index]

                    val shader = createColorShader(colorFill, rect)

                    if ((mode != 2 && mode != 5 && mode != 6 || !autoGenerated) && !z) {
                        if(shader == null) {
                            // SRC_IN replaces the layer's colors with the fill color while keeping
                            // its alpha.
                            p.colorFilter = PorterDuffColorFilter(Color.parseColor(iconConfig.logo.colors[index].hexCode[0]), PorterDuff.Mode.SRC_IN)
                            sharedCanvas.drawBitmap(bm, null, rect, p)
                            ret.drawBitmap(bm, null, rect, p)

                            p.colorFilter = null
                        } else {
                            // Tạo BitmapShader từ logo (mask)
                            val bitmapShader = BitmapShader(
                                bm,
                                Shader.TileMode.CLAMP,
                                Shader.TileMode.CLAMP
                            )

                            // Compose: shader mask
                            p.shader = ComposeShader(
                                shader,
                                bitmapShader,
                                PorterDuff.Mode.DST_IN
                            )

                            sharedCanvas.drawRect(rect, p)
                            ret.drawRect(rect, p)
                        }
                    } else {
                        p.colorFilter = null
                        sharedCanvas.drawBitmap(bm, null, rect, p)

                        ret.drawBitmap(bm, null, rect, p)
                    }

                }
            }
            p.shader = null

            if(innerShadowLogo != null) {
                sharedCanvas.drawBitmap(innerShadowLogo, 0f, 0f, p)
                ret.drawBitmap(innerShadowLogo, 0f, 0f, p)
            }

            // sharedCanvas is still bound to layerA here, so the overlay lands on top of the
            // logos.
            c.drawBitmap(bitmap, 0f, 0f, p)

            // tao mask
            if(iconConfig.logo.blur.enabled) {
                val blurSourcePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

                val srcBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.test_blur_mask
                )
                val maskBitmap =
                    srcBitmap.scale(rect.width(), rect.height())

                val src2Bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.test_blur
                )
                var blurSource = src2Bitmap.scale(rect.width(), rect.height())

                var suportMask = maskBitmap
                    suportMask.density = layerA.density

                if(!noPath) {
                    suportMask =
                        (createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888))
                    suportMask.density = layerA.density
                    val cMaskA = Canvas(suportMask)
                    cMaskA.drawColor(Color.BLACK)

                    //------------- creating Index Mask ---------------//
                    blurSourcePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    cMaskA.drawBitmap(logoShape, null, rect, blurSourcePaint)

                    //------------- creating Blur Source ---------------//
                    blurSource = (createBitmap(
                        rect.width(),
                        rect.height(),
                        Bitmap.Config.ARGB_8888
                    ))
                    blurSource.density = layerA.density
                    val cMaskB = Canvas(blurSource)
                    cMaskB.drawColor(1895825407)

                    // cut source
                    blurSourcePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    cMaskB.drawBitmap(logoShape, null, rect, blurSourcePaint)
                    blurSourcePaint.shader = null

                    blurSourcePaint.maskFilter =
                        BlurMaskFilter(4f, BlurMaskFilter.Blur.NORMAL)
                    blurSourcePaint.color = 0x40ffffff
                    cMaskB.drawBitmap(
                        logoShape.extractAlpha(),
                        0f,
                        4f,
                        blurSourcePaint
                    )
                    blurSourcePaint.maskFilter = null

                    blurSourcePaint.alpha = 255

                    suportMask.toString()
                    blurSource.toString()

                    blurSourcePaint.xfermode = null
                }



                val blurInfo = iconConfig.logo.blur
                val blurA = BlurUtils.prepareBlurSource(context, layerA)

                val blurB = createBitmap(
                    rect.width(),
                    rect.height(),
                    Bitmap.Config.ARGB_8888
                )
                blurB.density = layerA.density
                val cBlurA = Canvas(blurB)

                cBlurA.drawBitmap(blurA, null, rect, null)


                // Rotation and size work about the center; the offsets are used as raw pixels,
                // unlike the shadow offsets multiplied by 100.
                val mat = Matrix()
                mat.setRotate(
                    blurInfo.angle,
                    rect.width() / 2.toFloat(),
                    rect.height() / 2.toFloat()
                )
                mat.postScale(
                    blurInfo.size,
                    blurInfo.size,
                    rect.width() / 2.toFloat(),
                    rect.height() / 2.toFloat()
                )
                mat.postTranslate(blurInfo.offsetX, blurInfo.offsetY)


                val maskedB = (createBitmap(
                    rect.width(),
                    rect.height(),
                    Bitmap.Config.ARGB_8888
                ))
                maskedB.density = layerA.density
                val cBlurB = Canvas(maskedB)
                cBlurB.drawColor(Color.BLACK)
                blurSourcePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                cBlurB.drawBitmap(suportMask, mat, blurSourcePaint)

                blurSourcePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                cBlurA.drawBitmap(maskedB, null, rect, blurSourcePaint)

                blurSourcePaint.xfermode = null

                cBlurA.drawBitmap(blurSource, mat, blurSourcePaint)

                sharedCanvas.drawBitmap(blurB, null, rect, null)
            }
        }

        return layerA
    }

    /**
     * Rebuilds drawableMap and clears configCache. The appfilter comes from the config's folder
     * when configName is set, else from the icon pack's config, pack or public Pictures folder,
     * else the bundled XML. Each item's drawable attribute is split on spaces and stored under its
     * component attribute, e.g. "clock_1 clock_2" gives two names; fixed entries for this app's
     * own components are added after parsing.
     */
    fun loadAppFilter(context: Context) {

        drawableMap = HashMap<String?, List<String>>()
        configCache.clear()

        val map = getDrawableMap()

        val parser: XmlPullParser = when {
            configName.isNotEmpty() -> {
                val configName = configName
                // Sets the shared external directory once, on first need.
                if (AppUtils.externalDir == null) {
                    AppUtils.externalDir = this.context.getExternalFilesDir(null)?.absolutePath
                }
                val file = File(AppUtils.externalDir!! + "/icon_studio/configs/" + configName, "appfilter.xml")
                if (file.exists()) {
                    try {
                        Xml.newPullParser().also {
                            it.setInput(file.inputStream(), "utf-8")
                        }
                    } catch (e: Throwable) {
                        ResultUtils.logError(e)
                        null
                    }
                } else null
            }
            else -> null
        } ?: when {
            iconPackName.isNotEmpty() -> {
                val value = iconPackName

                var file = File(AppUtils.getConfigDir(this.context, value), "appfilter.xml")
                if (!file.exists()) {
                    file = File(AppUtils.getIconPackDir(this.context, value), "appfilter.xml")
                }
                if (!file.exists()) {
                    file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/icon_studio/iconpack/" + value, "appfilter.xml")
                }
                if (file.exists()) {
                    try {
                        Xml.newPullParser().also {
                            it.setInput(file.inputStream(), "utf-8")
                        }
                    } catch (e: Throwable) {
                        ResultUtils.logError(e)
                        null
                    }
                } else null
            }
            else -> null
        } ?: this.context.resources.getXml(R.xml.appfilter_android_wallpaper_iconpack)

        try {
            // Moves past START_DOCUMENT so the loop starts at the first real event.
            parser.next()
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    val tag = parser.name
                    if (eventType == XmlPullParser.START_TAG) {
                        if (tag == null) {
                            eventType = parser.next()
                            continue
                        }
                        if (tag == "item") {
                            val component = parser.getAttributeValue(null, "component")
                            val value = parser.getAttributeValue(null, "drawable")
                            // A missing drawable attribute throws inside split, and the inner
                            // catch skips that item; a missing component is stored under a null
                            // key.
                            map[component ] = value.split(" ")
                        }
                    }
                    eventType = parser.next()
                } catch (ignored: Exception) {
                    // Any other per-event failure just advances the parser, while
                    // XmlPullParserException or IOException ends parsing and keeps the items read
                    // so far.
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val cn = context.packageName
        // Keys use ComponentName.toString(), the same form createIconBitmap looks up; these
        // entries are added after parsing, so they replace XML items with the same key.
        val pack = ComponentName(cn, "desktop_theme")
        drawableMap.put(pack.toString(), arrayListOf("wp_desktop_theme_1", "wp_desktop_theme_2"))
        drawableMap.put(ComponentName(cn, "wp_desktop_theme").toString(), arrayListOf("wp_desktop_theme_1", "wp_desktop_theme_2"))
        drawableMap.put(ComponentName(cn, "ic_add_icons").toString(), arrayListOf("wp_add_icon_1", "wp_add_icon_1"))
        drawableMap.put(ComponentName(cn, "all_apps_button_icon").toString(), arrayListOf("wp_allapps_1", "wp_allapps_2"))
        drawableMap.put(ComponentName(cn, "wp_allapps").toString(), arrayListOf("wp_allapps_1", "wp_allapps_2"))
        drawableMap.put(ComponentName(cn, "launcher_setting").toString(), arrayListOf("wp_setting_1", "wp_setting_2"))
        drawableMap.put(ComponentName(cn, "wp_ic_tool_box").toString(), arrayListOf("wp_tool_box_tool_box_1", "wp_tool_box_tool_box_2", "wp_tool_box_tool_box_3"))
        drawableMap.put(ComponentName(cn, "desktop_tool_box").toString(), arrayListOf("wp_tool_box_tool_box_1", "wp_tool_box_tool_box_2", "wp_tool_box_tool_box_3"))

        drawableMap.put(ComponentName(cn, "ic_themed_icon").toString(), arrayListOf("wp_ic_themed_icon_1", "wp_ic_themed_icon_2"))
        drawableMap.put(ComponentName(cn, "ic_tool_box").toString(), arrayListOf("wp_tool_box_tool_box_1", "wp_tool_box_tool_box_2", "wp_tool_box_tool_box_3"))
        drawableMap.put(ComponentName(cn, "wp_ic_themed_icon").toString(), arrayListOf("wp_ic_themed_icon_1", "wp_ic_themed_icon_2"))

        drawableMap.put(ComponentName(cn, "quick_search").toString(), arrayListOf("wp_quick_search"))
        drawableMap.put(ComponentName(cn, "ic_add_icon").toString(), arrayListOf("wp_ic_add_icon"))
        drawableMap.put(ComponentName(cn, "setting").toString(), arrayListOf("wp_setting_1", "wp_setting_2"))
        drawableMap.put(ComponentName(cn, "ic_prime_guide").toString(), arrayListOf("wp_theme_prime_guide_1", "wp_theme_prime_guide_2"))
        drawableMap.put(ComponentName(cn, "wp_ic_prime_guide").toString(), arrayListOf("wp_theme_prime_guide_1", "wp_theme_prime_guide_2"))

        drawableMap.put(ComponentName(cn, "wp_theme_gallery_1").toString(), arrayListOf("wp_theme_gallery_1", "wp_theme_gallery_2"))
    }

}
