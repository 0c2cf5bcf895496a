/*
 * Decodes the widget photo on Dispatchers.IO, then sets it on frameView; a null bitmap or a null
 * frameView leaves the view unchanged.
 */
package com.torrovex.launcher.widget.custom

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setupFrameView(
    frameView: ImageView?,
    view: ComposeClockWeatherWidgetView
) {
    val bitmap = withContext(Dispatchers.IO) {
        loadFrameBitmap(view)
    }
    bitmap?.also {
        frameView?.setImageBitmap(it)
    }
}
