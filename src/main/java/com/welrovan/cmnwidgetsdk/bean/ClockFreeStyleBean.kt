package com.welrovan.cmnwidgetsdk.bean

import androidx.annotation.Keep

/**
 * One style of the compose widget, as the style list's nodes carry it in their `resources`
 * (Request.newRetrofitReqData with a `p-m-c-w` type); name and preview url are copied from the
 * node. previewId is a bundled preview drawable (0: none); span_x/span_y are the cells the style
 * takes on the workspace.
 */
@Keep
class ClockFreeStyleBean {
    var name: String = ""
    var preivewUrl: String = ""
    var preview_name: String = ""
    var previewId: Int = 0
    var download_url: String = ""
    var span_x: Int = 2
    var span_y: Int = 2
}
