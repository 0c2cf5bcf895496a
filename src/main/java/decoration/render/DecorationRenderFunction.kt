/*
 * Renders one Decoration per call into a new base-sized bitmap and appends it to the shared output
 * list, so an instance can serve as a (Decoration) -> Unit, such as in a forEach. The image is
 * scaled, centred, rotated, optionally tinted and faded. It is then placed by the decoration's own
 * offset or, in grid mode, in a random free cell of a 3×3 grid over the mask. usedGrid carries
 * chosen cells across calls.
 */
package decoration.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.drawable.toBitmap
import app.util.StringUtils
import com.galnerel.edit.studio.bean.Decoration
import kotlin.random.Random
import java.io.File

class DecorationRenderFunction(
    private val drawableLoader: IconRenderer,
    private val context: Context,
    private val output: ArrayList<Bitmap?>,
    private val base: Bitmap,
    private val mask: Bitmap,
    private val bitmap_icon: Bitmap,
    private val usedGrid: ArrayList<Int>
) : (Decoration) -> Unit {

    override fun invoke(decoration: Decoration) {
        // A disabled decoration adds a null entry; one whose image cannot be loaded adds nothing.
        if (!decoration.enabled) {
            output.add(null)
            return
        }

        val resource = drawableLoader.loadDrawable(
            context.resources,
            context.packageName,
            decoration.name,
            null
        )

        var bitmap = resource?.toBitmap()

        // Fallback: a file named after the decoration under icon_studio/decoration in the app's
        // external files directory; if it is absent, the call ends with no output.
        if (bitmap == null) {
            val path = StringUtils.plus3(
                context.getExternalFilesDir(null)?.absolutePath,
                "/icon_studio/decoration/",
                decoration.name
            )
            val file = File(path)
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            }
        }

        if (bitmap != null) {
            val config = Bitmap.Config.ARGB_8888
            val out = Bitmap.createBitmap(base.width, base.height, config)
            // This canvas is shared through IconRenderer and retargeted to this call's bitmap; the
            // translation applied below acts on that shared object.
            val canvas = IconRenderer.sharedCanvas
            canvas.setBitmap(out)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val matrix = Matrix().apply {
                val widthRatio = bitmap.width / out.width.toFloat()
                // Makes the image span a third of the output width, times decoration.scale: a 300
                // px image on a 100 px output gives ratio 3 and base scale 0.11, so 33 px at scale
                // 1.
                val baseScale = 0.33F / widthRatio

                val scale = decoration.scale * baseScale

                setScale(scale, scale, bitmap.width / 2f, bitmap.height / 2f)

                // Scaling about the image centre keeps that centre fixed; this shift moves it to
                // the output centre, the same point the rotation turns about.
                val translateX = (out.width - bitmap.width) / 2f
                val translateY = (out.height - bitmap.height) / 2f

                postTranslate(translateX, translateY)

                val pivotX = out.width / 2f
                val pivotY = out.height / 2f

                postRotate(decoration.rotation, pivotX, pivotY)
            }

            // Tints only when fillColor is set and the first fill colour's alpha is above 30;
            // SRC_IN keeps the decoration's shape but gives it that colour.
            if (Color.alpha(Color.parseColor(decoration.fill.hexCode[0])) > 30 && decoration.fillColor) {
                paint.colorFilter = PorterDuffColorFilter(
                    Color.parseColor(decoration.fill.hexCode[0]),
                    PorterDuff.Mode.SRC_IN
                )
            }

            val opacity = decoration.opacity
            // Paint alpha is on a 0–255 scale; opacity is truncated to an Int for it.
            paint.alpha = opacity.toInt()

            if (decoration.displaymode != 0) {
                // Grid mode: rects[0], the first rectangle OutlineHelper gives for the mask, is
                // the frame the grid divides.
                val rects = OutlineHelper.getInstance(context).getBounds(mask)

                val fit_frame = rects[0]
                val src = bitmap_icon
                val maskWidth = mask.width
                val maskHeight = mask.height

                val bitmap: Bitmap = Bitmap.createBitmap(maskWidth, maskHeight, config)
                val frame = Canvas(bitmap)

                // The mask is copied, then the centred icon is drawn with DST_OUT to erase the
                // mask wherever the icon is opaque. What stays opaque is mask area that the icon
                // does not cover.
                frame.drawBitmap(mask, 0f, 0f, null)

                val punchPaint = Paint().apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                }

                val srcWidth = src.width
                val srcHeight = src.height

                frame.apply {
                    val srcLeft = (mask.width - srcWidth).div(2).toFloat()
                    val srcTop = (mask.height - srcHeight).div(2).toFloat()
                    drawBitmap(src, srcLeft, srcTop, punchPaint)
                }

                // Integer division drops the remainder, e.g. a 181 px frame gives 60 px cells.
                val cellWidth = fit_frame.width().div(3)
                val cellHeight = fit_frame.height().div(3)

                val widthDiff = mask.width - fit_frame.width()
                val heightDiff = mask.height - fit_frame.height()

                // Half the margin between mask and fit_frame. Every column and row shifts by
                // it. Example: mask 200 and frame 180 give margin 10 and cell 60, so
                // column 2 covers 130..190.
                val shiftX = widthDiff.div(2)
                val shiftY = heightDiff.div(2)

                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(
                    pixels, 0,
                    bitmap.width, 0, 0, bitmap.width, bitmap.height
                )

                // Đánh dấu các ô của lưới 3x3 có hơn 85% điểm ảnh trong khung không trong suốt
                var gridCount = 0
                val gridArray = BooleanArray(3 * 3)
                for (i in 0 until 3) {
                    for (j in 0 until 3) {
                        var count = 0
                        val start_X = 0 + j * cellWidth
                        val start_Y = 0 + i * cellHeight
                        val end_X = start_X + cellWidth
                        val end_Y = start_Y + cellHeight
                        var fit_startX = start_X + shiftX
                        var fit_endX = end_X + shiftX
                        var fit_startY = start_Y + shiftY
                        val fit_endY = end_Y + shiftY
                        var opaqueCount = 0
                        // Scans the cell row by row, counting only pixels inside fit_frame, so the
                        // ratio covers the in-frame part alone; the X bounds are reset after each
                        // row.
                        while (fit_startY < fit_endY) {
                            while (fit_startX < fit_endX) {
                                if (fit_frame.contains(fit_startX, fit_startY)) {
                                    val pixelAlpha =
                                        pixels[fit_startY * bitmap.width + fit_startX] and 0xFF000000.toInt()
                                    if (pixelAlpha != 0) {
                                        opaqueCount++
                                    }
                                    count++
                                }
                                fit_startX++
                            }
                            fit_startX = start_X + shiftX
                            fit_endX = fit_startX + cellWidth
                            fit_startY++
                        }

                        // With no in-frame pixels, count is 0 and the ratio is NaN, which fails
                        // the test below, so that cell is not fit.
                        val opaqueRatio = opaqueCount.toDouble().div(count)

                        val requirePixelsFit = 0.85
                        val fit = opaqueRatio > requirePixelsFit
                        // Cells are stored row-major: index = row × 3 + column, 0 at top left and
                        // 8 at bottom right.
                        gridArray[gridCount] = fit
                        gridCount++
                    }
                }

                // The indices of the cells that are fit.
                val connected_fine = gridArray.withIndex().filter { it.value }.map { it.index }

                val validPositions = connected_fine.filterNot {
                    usedGrid.contains((it as Number).toInt())
                }

                validPositions.toString()

                // If no free fit cell remains, no grid shift is applied and the decoration stays
                // centred.
                if (!validPositions.isEmpty()) {
                    val selectedItem = validPositions.random(Random.Default) as Number
                    // Turns the index into an offset from the centre cell, each step a third of
                    // the frame width. Column = index % 3 − 1 and row = index / 3 − 1, so index 5
                    // moves right only and index 0 moves up and left.
                    val curentGrid = selectedItem.toInt() % 3 - 1
                    val moveToX = curentGrid * fit_frame.width() * 0.33f

                    val start_Y_translateY = selectedItem.toInt() / 3 - 1
                    val moveToY = start_Y_translateY * fit_frame.width() * 0.33f

                    // Recording the cell makes later calls with the same usedGrid skip it.
                    usedGrid.add(selectedItem.toInt())

                    canvas.translate(moveToX, moveToY)
                }
            } else {
                val offsetX = base.width.toFloat() * decoration.offset.dx
                // Both offsets are fractions of the base width; dy is negated because canvas y
                // grows downward, so a positive dy moves the decoration up.
                val offsetY = -base.width.toFloat() * decoration.offset.dy
                canvas.translate(offsetX, offsetY)
            }

            // Draws the loaded decoration image; the grid scratch bitmap exists only inside the
            // grid branch.
            canvas.drawBitmap(bitmap, matrix, paint)
            output.add(out)
        }
    }
}
