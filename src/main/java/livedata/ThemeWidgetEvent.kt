package livedata

import com.midelor.manager.WidgetApplyInfo

/**
 * A theme's widget configuration is ready: posted on LiveDataHub.state once its files are in
 * place, for the widget views of that type to switch to it.
 */
open class ThemeWidgetEvent(@JvmField val info: WidgetApplyInfo)
