/*
 * Holds one layer of a compose widget's config: its type, a position and the views in it, kept by
 * @Keep so shrinking leaves its members intact.
 */
package com.torrovex.launcher.widget.custom

import androidx.annotation.Keep
import com.lib.widgetbox.clockcalenderwidget.data.ViewPosition

@Keep
class ComposeLayerBean {
    var type: String = ""
    var position: ViewPosition? = null
    var views: ArrayList<ViewInfo>? = null

    override fun toString(): String {
        // With a null position, each of the four values prints as "null".
        return "width=" + position?.width + " height=" + position?.height + " x=" + position?.x + " y=" + position?.y
    }
}
