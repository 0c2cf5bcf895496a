package app.widget.apply

import com.android.customization.picker.data.bean.WidgetApplyInfo
import livedata.ThemeWidgetEvent

/**
 * Holds one WidgetApplyInfo; equality and hashing follow that value alone. It is the event a
 * theme's widget posts on LiveDataHub.state (WidgetCallback), read by the widget views as a
 * ThemeWidgetEvent.
 */
data class WidgetApply(val widgetInfo: WidgetApplyInfo) : ThemeWidgetEvent(
    com.midelor.manager.WidgetApplyInfo(widgetInfo.widgetType, widgetInfo.widgetName, widgetInfo.download_url)
)
