/*
 * Loads a typeface on the IO dispatcher, then applies it on the caller's dispatcher to the clock
 * view and the date_tv view, skipping any that are not TextViews; a null typeface changes nothing.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.welrovan.oreo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ComposeClockWeatherWidgetView.applyClockFont() {
    val typeface: Typeface? = withContext(Dispatchers.IO) { loadFontFace(this@applyClockFont) }
    if (typeface != null) {
        (clockView as? TextView)?.typeface = typeface
        (findViewById<View>(R.id.date_tv) as? TextView)?.typeface = typeface
    }
}
