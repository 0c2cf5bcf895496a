package app.widget.apply

import com.android.customization.picker.data.bean.WidgetApplyInfo

/**
 * Holds one WidgetApplyInfo; equality and hashing follow that value alone.
 */
data class WidgetApply(val widgetInfo: WidgetApplyInfo)
