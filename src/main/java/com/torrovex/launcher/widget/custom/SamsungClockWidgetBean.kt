/*
 * Holds one clock widget style's name, preview, archive URL and version, and @Keep preserves these
 * fields.
 */
package com.torrovex.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class SamsungClockWidgetBean {
    var style: String = ""
    var zip_url: String = ""
    var previewUrl: String = ""
    var name: String = ""
    var preview_name: String = ""
    var version:Int=1
}
