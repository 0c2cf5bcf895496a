package com.extra.preferencelib.preferences.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * HSV colour picker: a saturation/value square, a hue bar at its right and, when shown, an alpha
 * bar below. Dragging in a panel changes that part of the colour and tells the listener.
 */
class ColorPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onColorChangedListener: OnColorChangedListener? = null

    private val density = resources.displayMetrics.density
    private val hueWidth = 30 * density
    private val alphaHeight = 20 * density
    private val spacing = 10 * density
    private val trackerRadius = 5 * density

    private var alphaValue = 0xFF
    private var hue = 360f
    private var sat = 0f
    private var value = 0f
    private var alphaSliderVisible = false

    private val svRect = RectF()
    private val hueRect = RectF()
    private val alphaRect = RectF()
    private var tracking: RectF? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }

    fun setAlphaSliderVisible(visible: Boolean) {
        if (alphaSliderVisible != visible) {
            alphaSliderVisible = visible
            requestLayout()
            invalidate()
        }
    }

    fun getColor(): Int = Color.HSVToColor(alphaValue, floatArrayOf(hue, sat, value))

    /** Shows color; with callback the listener is told as if the user had picked it. */
    fun setColor(color: Int, callback: Boolean) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        alphaValue = Color.alpha(color)
        hue = hsv[0]
        sat = hsv[1]
        value = hsv[2]
        if (callback) {
            onColorChangedListener?.onColorChanged(getColor())
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            (256 * density).toInt()
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        // The saturation/value panel is square.
        var height = width - hueWidth - spacing
        if (alphaSliderVisible) {
            height += spacing + alphaHeight
        }
        setMeasuredDimension(width, height.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val bottom = if (alphaSliderVisible) h - alphaHeight - spacing else h.toFloat()
        svRect.set(0f, 0f, w - hueWidth - spacing, bottom)
        hueRect.set(w - hueWidth, 0f, w.toFloat(), bottom)
        alphaRect.set(0f, h - alphaHeight, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        if (svRect.isEmpty) return
        val pure = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
        fillPaint.shader = LinearGradient(
            svRect.left, 0f, svRect.right, 0f, Color.WHITE, pure, Shader.TileMode.CLAMP
        )
        canvas.drawRect(svRect, fillPaint)
        fillPaint.shader = LinearGradient(
            0f, svRect.top, 0f, svRect.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
        )
        canvas.drawRect(svRect, fillPaint)
        canvas.drawCircle(
            svRect.left + sat * svRect.width(), svRect.top + (1 - value) * svRect.height(),
            trackerRadius, trackerPaint
        )

        // Hue runs from 360 at the top to 0 at the bottom.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(360f - it * 60f, 1f, 1f)) }
        fillPaint.shader =
            LinearGradient(0f, hueRect.top, 0f, hueRect.bottom, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(hueRect, fillPaint)
        val hueY = hueRect.top + (360f - hue) / 360f * hueRect.height()
        canvas.drawRect(hueRect.left, hueY - density, hueRect.right, hueY + density, trackerPaint)

        if (alphaSliderVisible) {
            fillPaint.shader = null
            fillPaint.color = 0xFFDDDDDD.toInt()
            canvas.drawRect(alphaRect, fillPaint)
            val opaque = Color.HSVToColor(floatArrayOf(hue, sat, value))
            fillPaint.shader = LinearGradient(
                alphaRect.left, 0f, alphaRect.right, 0f, opaque, opaque and 0x00FFFFFF,
                Shader.TileMode.CLAMP
            )
            canvas.drawRect(alphaRect, fillPaint)
            // Opaque at the left, transparent at the right.
            val alphaX = alphaRect.left + (0xFF - alphaValue) / 255f * alphaRect.width()
            canvas.drawRect(
                alphaX - density, alphaRect.top, alphaX + density, alphaRect.bottom, trackerPaint
            )
        }
        fillPaint.shader = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> tracking = when {
                svRect.contains(event.x, event.y) -> svRect
                hueRect.contains(event.x, event.y) -> hueRect
                alphaSliderVisible && alphaRect.contains(event.x, event.y) -> alphaRect
                else -> null
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = null
                return true
            }
        }
        if (tracking != null && moveTracker(event.x, event.y)) {
            notifyChanged()
        }
        return tracking != null || super.onTouchEvent(event)
    }

    private fun moveTracker(x: Float, y: Float): Boolean {
        val rect = tracking ?: return false
        val fx = ((x - rect.left) / rect.width()).coerceIn(0f, 1f)
        val fy = ((y - rect.top) / rect.height()).coerceIn(0f, 1f)
        when {
            rect === svRect -> { sat = fx; value = 1 - fy }
            rect === hueRect -> hue = 360f - fy * 360f
            else -> alphaValue = 0xFF - (fx * 255).toInt()
        }
        return true
    }

    private fun notifyChanged() {
        invalidate()
        onColorChangedListener?.onColorChanged(getColor())
    }
}
