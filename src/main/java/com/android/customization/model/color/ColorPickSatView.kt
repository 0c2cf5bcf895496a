/*
 * Shows a saturation slider for the hue and brightness held in baseHsv. The pill-shaped track
 * fades from full saturation at the left to 0.3 at the right, and a ringed thumb sits at
 * saturation percent along it. Touches set saturation from x, clamped to 0..100, and redraw.
 * Lifting or cancelling the gesture reports a colour through callback.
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
class ColorPickSatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Slider position in percent, where 0 is the left, most saturated end; it is not an HSV
     * saturation value.
     */
    var saturation: Int = 0
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()
    var callback: ((Int) -> Unit)? = null

    val satPositions = floatArrayOf(0f, 1f)
    val satColors = IntArray(2)
    var satGradient: LinearGradient? = null
    /**
     * Only entries 0 (hue) and 2 (value) are read; assigning a new array does not redraw by
     * itself.
     */
    var baseHsv = floatArrayOf(200f, 0.8f, 1f)
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        satColors[0] = Color.HSVToColor(floatArrayOf(baseHsv[0], 1f, baseHsv[2]))
        satColors[1] = Color.HSVToColor(floatArrayOf(baseHsv[0], 0.3f, baseHsv[2]))

        // Rebuilt on every draw, so a changed baseHsv shows after the next invalidate.
        satGradient = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(), satColors, satPositions, Shader.TileMode.CLAMP
        )

        paint.style = Paint.Style.FILL
        path.reset()

        val halfHeight = height / 2f
        path.addRect(halfHeight, 0f, width.toFloat() - halfHeight, height.toFloat(), Path.Direction.CCW)
        path.addCircle(width.toFloat() - halfHeight, halfHeight, halfHeight, Path.Direction.CCW)
        path.addCircle(halfHeight, halfHeight, halfHeight, Path.Direction.CCW)

        paint.shader = satGradient
        canvas.drawPath(path, paint)
        paint.shader = null

        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
        // For width 300, height 40 and saturation 25, the thumb centre is 20 + 260 × 0.25 = 85.
        val pointX = halfHeight + (width - 2 * halfHeight) * (1F * saturation / 100)
        canvas.drawCircle(pointX, halfHeight,
            halfHeight - 1 * Resources.getSystem().displayMetrics.density, paint)
        // The thumb colour follows the track: 0 gives saturation 1, 50 gives 0.65 and 100 gives
        // 0.3.
        paint.color = Color.HSVToColor(floatArrayOf(baseHsv[0], 1f - (1F * saturation / 100) * 0.7f, baseHsv[2]))
        paint.style = Paint.Style.FILL
        canvas.drawCircle(pointX, halfHeight, halfHeight - 2 * Resources.getSystem().displayMetrics.density, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val radius = height / 2f
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // x 150 on a 300×40 view gives 130 / 260 × 100 = 50; points outside the bar are
                // clamped to 0 or 100.
                saturation = ((event.x - radius) / (width - 2 * radius) * 100).toInt()
                saturation = if (saturation < 0) {
                    0
                } else {
                    if (saturation > 100) {
                        100
                    } else {
                        saturation
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                saturation = ((event.x - radius) / (width - 2 * radius) * 100).toInt()
                saturation = if (saturation < 0) {
                    0
                } else {
                    if (saturation > 100) {
                        100
                    } else {
                        saturation
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                saturation = ((event.x - radius) / (width - 2 * radius) * 100).toInt()
                saturation = if (saturation < 0) {
                    0
                } else {
                    if (saturation > 100) {
                        100
                    } else {
                        saturation
                    }
                }
                invalidate()
                // The reported saturation is 0.8 − percent × 0.5, so 0 gives 0.8, 50 gives 0.55
                // and 100 gives 0.3.
                callback?.invoke(Color.HSVToColor(floatArrayOf(baseHsv[0], 0.8f - (1f * saturation / 100) * 0.5f, baseHsv[2])))
                return true
            }
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event)
    }

}
