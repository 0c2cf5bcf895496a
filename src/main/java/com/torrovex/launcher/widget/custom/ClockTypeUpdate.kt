/*
 * Reloads the layer config on the IO dispatcher and, if one parsed, stores and reparses it;
 * internal or empty widget types are rebuilt, then layout is requested.
 */
package com.torrovex.launcher.widget.custom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ComposeClockWeatherWidgetView.refreshClockType() {
    withContext(Dispatchers.IO) { loadConfigBean() }?.let { bean ->
        mClockFreeStyleBean = bean
        parseCfg()
    }
    if (ComposeClockWeatherReqUtil.INTERNAL_COMPOSE.contains(widgetType) || widgetType.isEmpty()) {
        setupView()
    }
    requestLayout()
}
