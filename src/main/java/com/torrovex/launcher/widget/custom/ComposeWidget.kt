/*
 * Describes a widget built into the launcher to the widget picker: its label, preview drawables,
 * layout and span limits. It opens at 2 by 2 cells and can be resized both ways down to 1 by 1.
 * The label is read from the application context's resources on each call, and @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.torrovex.launcher.widget.custom

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The SDK compose widget (ComposeWidgetWrapView); the widget asks for its own spans through Workspace.adjustWidgetSpan.
 */
@Keep
class ComposeWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_compose)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_compose
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_compose
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_BOTH
    }

    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 2
    }

    override fun getMinSpanX(): Int {
        return 1
    }

    override fun getMinSpanY(): Int {
        return 1
    }

    override fun getWidgetLayout(): Int {
        return R.layout.compose_widget_view
    }
}
