/*
 * Decodes this widget's saved photo by widget id; a missing photo, a decode failure or any thrown
 * error gives null.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal fun loadFrameBitmap(
    view: ComposeClockWeatherWidgetView
): Bitmap? =
    try {
        ColorWidgetBean.getWidgetPhoto(view.context, view.widgetId)
            ?.takeIf { it.exists() }
            ?.inputStream()
            ?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Throwable) {
        null
    }
