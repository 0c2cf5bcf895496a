package com.extra.preferencelib.preferences.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A swatch: a framed rectangle filled with one colour. A translucent colour shows over a light
 * grey ground.
 */
class ColorPickerPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var color = Color.BLACK
    private val borderWidth = resources.displayMetrics.density
    private val borderPaint = Paint().apply { color = 0xFF6E6E6E.toInt() }
    private val groundPaint = Paint().apply { color = 0xFFDDDDDD.toInt() }
    private val colorPaint = Paint()

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    fun getColor(): Int = color

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, borderPaint)
        canvas.drawRect(borderWidth, borderWidth, w - borderWidth, h - borderWidth, groundPaint)
        colorPaint.color = color
        canvas.drawRect(borderWidth, borderWidth, w - borderWidth, h - borderWidth, colorPaint)
    }
}
