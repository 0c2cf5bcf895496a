/*
 * Holds one widget view's id, type, background, text styling and gravity, plus an optional
 * ViewPosition. Text defaults to white, size 3 and centered.
 */
package com.lib.widgetbox.clockcalenderwidget.data

import androidx.annotation.Keep

@Keep
class ViewInfo {
    var view_id: String = ""
    var view_type: String = ""

    var bg: String = ""
    var bg_url: String = ""
    var bg_tint: String = ""

    var text_color: String = "#FFFFFF"
    var text_size: Float = 3.0f
    var text: String = ""
    var text_font: String = ""
    var role_color: String = ""
    var gravity: String = "center"

    var position: ViewPosition? = null

}
