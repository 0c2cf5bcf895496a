/*
 * Describes the clock widget to the picker. It always occupies 2 by 2 cells, because resizing is
 * off and the minimum spans match the default. The label is read from the application context's
 * resources on each call, the icon and preview share one drawable, and @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.torrovex.launcher.widget.custom

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The analog or parallax clock (SamsungClockView, whose style the quick-action menu changes).
 */
@Keep
class SamsungClockWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_samsung_clock)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_samsung_clock
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_samsung_clock
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_NONE
    }

    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 2
    }

    override fun getMinSpanX(): Int {
        return 2
    }

    override fun getMinSpanY(): Int {
        return 2
    }

    override fun getWidgetLayout(): Int {
        return R.layout.samsung_clock_widget_view
    }
}
