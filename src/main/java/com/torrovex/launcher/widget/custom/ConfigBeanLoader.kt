/*
 * Reads layer_cfg.json from the compose_widget config folder for the current widgetType and parses
 * it with Gson into a ComposeWidgetBean.
 */
package com.torrovex.launcher.widget.custom

import com.google.gson.Gson
import com.lib.request.PrefUtils
import java.io.File

internal fun ComposeClockWeatherWidgetView.loadConfigBean(): ComposeWidgetBean? {
    val configContent = try {
        val widgetFolder = PrefUtils.getConfigResFile(context, "compose_widget", widgetType)
        if (widgetFolder.exists() && widgetFolder.isDirectory) {
            val jsonFile = File(widgetFolder, "layer_cfg.json")
            if (jsonFile.exists() && jsonFile.length() > 0) {
                PrefUtils.readFileText(jsonFile)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    // A missing folder, a missing or empty file, a read error or a parse error each leaves this
    // null; errors are printed, not thrown.
    var bean: ComposeWidgetBean? = null
    if (configContent.isNotEmpty()) {
        try {
            bean = Gson().fromJson(configContent, ComposeWidgetBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return bean
}
