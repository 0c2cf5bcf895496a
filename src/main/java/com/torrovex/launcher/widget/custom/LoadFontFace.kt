/*
 * Returns the clock typeface from the app's assets, or null if it cannot be created.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Typeface

internal fun loadFontFace(view: ComposeClockWeatherWidgetView) = try {
    Typeface.createFromAsset(view.context.assets, "Purple-TextClock.ttf")
} catch (e: Throwable) {
    null
}
