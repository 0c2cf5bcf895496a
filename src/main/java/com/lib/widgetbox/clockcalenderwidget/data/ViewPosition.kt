/*
 * Stores a view's x, y, width, height and dim_ratio.
 */
package com.lib.widgetbox.clockcalenderwidget.data

import androidx.annotation.Keep

@Keep
class ViewPosition {

    var x: Float = 0.0f
    var y: Float = 0.0f
    var width: Float = 1.0f
    var height: Float = 1.0f
    var dim_ratio: String = ""
}
