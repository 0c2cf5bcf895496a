/*
 * Scales the preview container with a pinch, between 0.5 and 2, and shows the scale as a percent.
 * onScaleBegin records the starting scale and span, and onScale adds the change in span to that
 * base.
 */
package app.icons.ui

import android.view.ScaleGestureDetector
import com.galnerel.edit.studio.MainActivity
import kotlin.math.roundToInt

class ZoomGestureListener(private val activity: MainActivity) : ScaleGestureDetector.OnScaleGestureListener {
    private var startSpan = 0f
    private var baseScale = 1f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The span change is halved and rounded to hundredths. Example: spreading 100 px from
        // scale 1 gives delta 0.5, so the scale is 1.5 and the label shows 150%.
        val delta = ((detector.currentSpan - startSpan) / 2f * 0.01f * 100f).roundToInt() * 0.01f
        var newScale = (baseScale + delta).coerceAtLeast(0.5f).let { if (it > 2f) 2f else it }
        activity.binding.previewContainer.scaleX = newScale
        activity.binding.previewContainer.scaleY = newScale
        activity.binding.iconTextSize.setText("${(newScale * 100f).roundToInt()}%")
        return true
    }
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        baseScale = activity.binding.previewContainer.scaleX
        startSpan = detector.currentSpan
        return true
    }
    override fun onScaleEnd(detector: ScaleGestureDetector) {}
}
