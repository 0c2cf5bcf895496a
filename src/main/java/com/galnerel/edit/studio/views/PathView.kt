/*
 * Custom image view that draws a cached, white, filled copy of mPath over its image. On the first
 * draw it scales and moves the path into a square, which is half the view width but no wider than
 * 60 dp, and keeps that copy in mScaledPath. Later draws reuse it, so a new mPath or a resize
 * shows only after mScaledPath is set back to null.
 */
package com.galnerel.edit.studio.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PathView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        isAntiAlias = true
    }
    var mPath: Path = Path()
    var mScaledPath: Path? = null
    val mMatrix: Matrix = Matrix()

    init {
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The 60 dp cap in pixels, for example 120 at density 2.
        var density = Resources.getSystem().displayMetrics.density
        density *= 60

        var paddingWidth = width * .5f

        // For example, a 400 px wide view at density 2 gives 200, which is capped to 120.
        if (paddingWidth > density) paddingWidth = density

        // The scaled path is built once and cached
        if (mScaledPath == null) {
            val path = Path()
            mMatrix.reset()

            // This assumes the path is laid out in a 100-unit box, so that box ends up
            // paddingWidth pixels wide: 120 / 100 = 1.2.
            val scaleValue = paddingWidth / 100
            mMatrix.postScale(scaleValue, scaleValue)
            val width = width - paddingWidth
            // Both offsets are taken from the width, so the box starts at (400 - 120) / 2 = 140 on
            // each axis.
            mMatrix.postTranslate(width / 2, (this.width - paddingWidth) / 2)
            path.addPath(mPath, mMatrix)
            mScaledPath = path
        }

        canvas.drawPath(mScaledPath!!, paint)
    }
}
