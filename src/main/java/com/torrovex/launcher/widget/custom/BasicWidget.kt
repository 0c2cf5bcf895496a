/*
 * Base frame for custom widgets: setAppWidget records the id, clears the parent's padding and
 * passes the style saved for that id to updateType, which subclasses override.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasicWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @JvmField
    var widgetId: Int = 0

    open fun updateAppWidgetSize(newOptions: Any?, minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int) {
    }

    open fun setAppWidget(widgetId: Int) {
        this.widgetId = widgetId
        // A widget that has no parent yet skips the padding reset.
        val parent = this.parent as ViewGroup?
        parent?.setPadding(0, 0, 0, 0)

        // A widget id with no saved style yields an empty string.
        val type = ColorWidgetBean.getWidgetType(context, widgetId)
        updateType(type)

        val prefs = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
        val savedColor = prefs.getInt("pref_widget_color$widgetId", 0)
        for (entry in WidgetConfigUtils.colorArray) {
            val color = entry[0] as Int?
            if (color != null && color == savedColor) return
        }
        val defaultEntry = WidgetConfigUtils.colorArray[1]
    }

    open fun updateType(type: String?) {
    }
}
