/*
 * Shows a horizontal hue slider: a pill-shaped track painted with the full colour wheel and a
 * round thumb filled with the chosen hue at the current saturation. Touches set hue from the x
 * position, clamped to 0..360, and redraw. The colour is reported through callback only when the
 * gesture is lifted or cancelled. saturation tints the thumb and the reported colour but not the
 * track.
 */
package com.android.customization.model.color

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 自定义颜色挑选
 */
class ColorPickHueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * 361 stops put both ends, 0 and 360, on the gradient; stop i sits at i/360.
     */
    private val HUE_COLOR_COUNT = 360 + 1
    val hueColors = IntArray(HUE_COLOR_COUNT)
    val huePositions = FloatArray(HUE_COLOR_COUNT)
    /**
     * Built once, on the first draw, from the size the view has at that moment.
     */
    var hueGradient: LinearGradient? = null
    var saturation: Float
    var hue = 0
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()
    var callback: ((Int) -> Unit)? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (hueGradient == null) {
            hueGradient =
                LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), hueColors, huePositions, Shader.TileMode.CLAMP)
        }

        paint.style = Paint.Style.FILL
        path.reset()

        val halfHeight = height / 2f
        // A bar inset by half the height plus two end circles; for a 300×40 view the bar spans x
        // 20..280, with circles centred at 20 and 280.
        path.addRect(halfHeight, 0f, width.toFloat() - halfHeight, height.toFloat(), Path.Direction.CCW)
        path.addCircle(width.toFloat() - halfHeight, halfHeight, halfHeight, Path.Direction.CCW)
        path.addCircle(halfHeight, halfHeight, halfHeight, Path.Direction.CCW)

        paint.shader = hueGradient
        canvas.drawPath(path, paint)
        paint.shader = null

        val percent = 1F * hue / 360
        // For width 300, height 40 and hue 180, the thumb centre is 20 + 260 × 0.5 = 150.
        val pointX = halfHeight + (width - 2 * halfHeight) * percent

        paint.color = Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, 1f))
        paint.style = Paint.Style.FILL
        // The fill radius is 2 dp under half the height, and the 2 dp white ring is centred 1 dp
        // in, so the ring covers the band between the fill and the track edge; dp comes from the
        // system display metrics.
        canvas.drawCircle(pointX, halfHeight,
            halfHeight - 2 * Resources.getSystem().displayMetrics.density, paint)
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
        canvas.drawCircle(pointX, halfHeight,
            halfHeight - 1 * Resources.getSystem().displayMetrics.density, paint)
    }


    init {
        repeat(HUE_COLOR_COUNT) {
            hueColors[it] = Color.HSVToColor(floatArrayOf(it.toFloat(), 1f, 1f))
            huePositions[it] = it / 360F
        }
        saturation = 1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val radius = height / 2f
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Inverse of the thumb formula: x 150 on a 300×40 view gives 130 / 260 × 360 =
                // 180, while x 10 gives a negative value that is clamped to 0.
                hue = ((event.x - radius) / (width - 2 * radius) * 360).toInt()
                hue = if (hue < 0) {
                    0
                } else {
                    if (hue > 360) {
                        360
                    } else {
                        hue
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                hue = ((event.x - radius) / (width - 2 * radius) * 360).toInt()
                hue = if (hue < 0) {
                    0
                } else {
                    if (hue > 360) {
                        360
                    } else {
                        hue
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hue = ((event.x - radius) / (width - 2 * radius) * 360).toInt()
                hue = if (hue < 0) {
                    0
                } else {
                    if (hue > 360) {
                        360
                    } else {
                        hue
                    }
                }
                invalidate()
                // Fires once per gesture, at the final hue, with full brightness.
                callback?.invoke(Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, 1f)))
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
