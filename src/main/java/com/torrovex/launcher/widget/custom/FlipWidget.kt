/*
 * Describes the flip widget to the picker. It is placed at 4 by 1 cells and can only be resized
 * horizontally, down to 2 cells wide while staying one row tall. Its label is read from the
 * application context's resources on each call, and the icon and preview share one drawable.
 */
package com.torrovex.launcher.widget.custom

import android.appwidget.AppWidgetProviderInfo
import androidx.annotation.Keep
import com.welrovan.oreo.R
import com.torrovex.launcher.CustomAppWidget
import com.torrovex.launcher.LauncherApplication

/**
 * The flip widget (flip.FlipWidgetView): the picked apps, one at a time.
 */
@Keep
class FlipWidget : CustomAppWidget {

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.widget_label_flip)
    }

    override fun getIcon(): Int {
        return R.drawable.widget_preview_flip
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_preview_flip
    }

    override fun getResizeMode(): Int {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL
    }

    override fun getSpanX(): Int {
        return 4
    }

    override fun getSpanY(): Int {
        return 1
    }

    override fun getMinSpanX(): Int {
        return 2
    }

    override fun getMinSpanY(): Int {
        return 1
    }

    override fun getWidgetLayout(): Int {
        return R.layout.flip_widget_view
    }
}
