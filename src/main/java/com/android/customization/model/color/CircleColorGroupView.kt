/*
 * Draws the largest circle that fits centred in the view. Its upper half is split into equal
 * wedges of colors running left to right, and its lower half into equal wedges of extraColors
 * running right to left. A black line is drawn across the diameter.
 */
package com.android.customization.model.color

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 上下两半分别绘制两组颜色的圆形视图
 */
class CircleColorGroupView : AppCompatImageView {
    /**
     * ARGB colour ints; assigning a new list does not redraw, so the caller must invalidate.
     */
    var colors: List<Number> = emptyList()
    var extraColors: List<Number> = emptyList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 4f
    }
    val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var w = width.toFloat()
        var h = height.toFloat()
        var originX = w / 2f
        var originY = h / 2f
        // For a 200×100 view, r is 50 and the circle is centred at (100, 50).
        var r = Math.min(w, h) / 2f
        var oval1 = RectF(originX - r, originY - r, originX + r, originY + r)
        canvas.save()
        // The clip trims the ends of the divider stroke to the circle's edge.
        canvas.clipPath(Path().apply {
            addCircle(originX, originY, r, Path.Direction.CW)
        })
        if (colors.isNotEmpty()) {
            var per = 180f / colors.size
            for (i in colors.indices) {
                fillPaint.color = colors[i].toInt()
                // Arc angles run clockwise from the 3 o'clock direction, so 180 starts at 9
                // o'clock; three colours give 60° wedges starting at 180, 240 and 300.
                canvas.drawArc(oval1, 180f + i * per, per, true, fillPaint)
            }
        }
        if (extraColors.isNotEmpty()) {
            var per2 = 180f / extraColors.size
            for (i in extraColors.indices) {
                fillPaint.color = extraColors[i].toInt()
                // Starting at 0 and sweeping clockwise fills the bottom half, from the right side
                // to the left.
                canvas.drawArc(oval1, 0f + i * per2, per2, true, fillPaint)
            }
        }
        // 分割线
        canvas.drawLine(originX - r, originY, originX + r, originY, strokePaint)
        canvas.restore()
    }
}
