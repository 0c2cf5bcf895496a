/*
 * Describes the parallax weather widget to the picker. Its size is fixed at 4 by 2 cells, because
 * resizing is off and the minimum spans equal the defaults. The label is read from the application
 * context each call, the icon and preview share one drawable, and @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.torrovex.launcher.widget.custom

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The parallax weather widget (ParallaxWeatherView), in one of the ten parallax_weather_key styles.
 */
@Keep
class ParallaxWeatherWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_parallax_weather)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_parallax_weather
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_parallax_weather
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_NONE
    }

    override fun getSpanX(): Int {
        return 4
    }

    override fun getSpanY(): Int {
        return 2
    }

    override fun getMinSpanX(): Int {
        return 4
    }

    override fun getMinSpanY(): Int {
        return 2
    }

    override fun getWidgetLayout(): Int {
        return R.layout.parallax_weather_widget_view
    }
}
