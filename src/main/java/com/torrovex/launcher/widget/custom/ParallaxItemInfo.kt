/*
 * Describes one parallax item: a type from the companion constants, a resource name, x and y
 * translations and optional view info; defaults to an image at zero offset.
 */
package com.torrovex.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ParallaxItemInfo {

    companion object {
        const val TYPE_IMAGE = "img"

        const val TYPE_DIAL = "dial"

        const val TYPE_DIAL_HEART = "dial_heart"

        const val TYPE_CLOCK = "tv_clock"

        const val TYPE_HOUR = "hour"

        const val TYPE_MINUTE = "minute"

        const val TYPE_SECOND = "second"
    }

    var type: String = TYPE_IMAGE

    var res_name: String = ""

    var tran_x: Float = 0f

    var tran_y: Float = 0f

    var view_info: ViewInfo? = null

}
