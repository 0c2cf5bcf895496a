/*
 * Gives the CustomAppWidget host a fixed description of the free-style widget: a localised label,
 * one drawable used as both icon and preview, and the layout to inflate.
 */
package com.torrovex.launcher.widget.custom.freestyle

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The free-style app-shape widget (FreeStyleWrapView).
 */
@Keep
class FreeStyleWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_free_style)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_free_style
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_free_style
    }

    /**
     * RESIZE_NONE, together with min spans equal to the spans, keeps the widget at exactly 4 by 2
     * cells.
     */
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
        return R.layout.free_style_widget_view
    }
}
