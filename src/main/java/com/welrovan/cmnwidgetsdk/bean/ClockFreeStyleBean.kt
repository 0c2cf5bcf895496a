package com.welrovan.cmnwidgetsdk.bean

import androidx.annotation.Keep

/**
 * One downloadable style of the compose clock widget, as listed by the widget server (the node's
 * "resources" object); the widget picker copies the node's name and preview url onto it.
 */
@Keep
class ClockFreeStyleBean {
    /** Columns the widget spans; 4 fills a whole row of the picker. */
    var span_x: Int = 2
    /** A bundled preview drawable, 0 when the preview is fetched. */
    var previewId: Int = 0
    var name: String = ""
    var preview_name: String = ""
    var preivewUrl: String = ""
    var download_url: String = ""
}
