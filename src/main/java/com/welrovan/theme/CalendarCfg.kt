/*
 * Holds text layout settings for calendar day and week labels: size, color, font, centering flags
 * and x/y position.
 */
package com.welrovan.theme

import androidx.annotation.Keep

@Keep
class CalendarCfg {
    var day: Cfg? = null
    var week: Cfg? = null

    override fun toString(): String {
        // Unset sections print as "null", because toString on a null reference yields that string.
        return day.toString() + " " + week.toString()
    }

    @Keep
    class Cfg constructor(
        var textSize: Int,
        var textColor: Int,
        var textFont: String,
        var centerX: Boolean,
        var centerY: Boolean,
        var x: Float,
        var y: Float
    ) {

        override fun toString(): String {
            return "Cfg { textSize=" + textSize + " texColor=" + textColor + " textFont=" + textFont + " centerX=" + centerX + " centerY=" + centerY + " x=" + x + " y=" + y + "}"
        }

    }
}
