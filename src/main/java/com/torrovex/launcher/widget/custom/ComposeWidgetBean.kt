/*
 * Gson target for layer_cfg.json, so property names must match the JSON keys; keys the file omits
 * keep these defaults.
 */
package com.torrovex.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ComposeWidgetBean {
    var version: Int = 1
    var span_x: Int = 2
    var span_y: Int = 2
    var name: String = ""
    var preview_name: String = ""
    var previewUrl: String = ""
    var download_url: String = ""
    var layer: Array<ComposeLayerBean> = emptyArray()
    var font: String = ""
}
