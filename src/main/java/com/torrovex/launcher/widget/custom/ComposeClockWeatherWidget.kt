/*
 * Declares the compose clock and weather widget to the launcher: its label, preview images and
 * layout. Its size is fixed at 4 by 3 cells, because resize mode is RESIZE_NONE and the minimum
 * spans equal the spans.
 */
package com.torrovex.launcher.widget.custom

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherAppWidgetInfo
import com.torrovex.launcher.LauncherApplication

@Keep
class ComposeClockWeatherWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.digital_clock)
    }

    override fun getIcon(): Int {
        return R.drawable.compose_clock_weather_widget_preview
    }

    override fun getPreviewImage(): Int {
        return R.drawable.compose_clock_weather_widget_preview
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_NONE
    }

    override fun getSpanX(): Int {
        return 4
    }

    override fun getSpanY(): Int {
        return 3
    }

    override fun getMinSpanX(): Int {
        return 4
    }

    override fun getMinSpanY(): Int {
        return 3
    }

    override fun getWidgetLayout(): Int {
        return R.layout.compose_clock_weather_view
    }

    /**
     * No LauncherAppWidgetInfo is ever supplied; the getter returns null on every read.
     */
    val info: LauncherAppWidgetInfo?
        get() = null
}
