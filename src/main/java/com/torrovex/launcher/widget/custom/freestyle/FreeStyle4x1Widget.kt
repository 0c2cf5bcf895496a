/*
 * Describes the one-row free-style widget to the picker. Its size is fixed at 4 by 1 cells,
 * because resizing is off and the minimum spans equal the defaults. The label is read from the
 * application context's resources on each call, the icon and preview share one drawable, and @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.torrovex.launcher.widget.custom.freestyle

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The free-style app-shape widget in one row (FreeStyleWrapView; its settings get extra_span 4x1).
 */
@Keep
class FreeStyle4x1Widget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_free_style_4x1)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_free_style_4x1
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_free_style_4x1
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_NONE
    }

    override fun getSpanX(): Int {
        return 4
    }

    override fun getSpanY(): Int {
        return 1
    }

    override fun getMinSpanX(): Int {
        return 4
    }

    override fun getMinSpanY(): Int {
        return 1
    }

    override fun getWidgetLayout(): Int {
        return R.layout.free_style_4x1_widget_view
    }
}
