/*
 * Mutable styling for a background shape, defaulting to a circle at size 1 with no offset or
 * rotation and a single-color fill.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
class Background {
    var shape: String = "circle"
    var size: Float = 1.0f
    var offset: Offset = Offset(0f, 0f)
    var rotation: Float = 0f
    var fill: ColorInfo = ColorInfo(hexCode = arrayListOf("#FFFFFFFF"))
    var shadow: Shadow = Shadow(false, opacity = 230f)
    var innerShadow: Shadow = Shadow(false, opacity = 230f)
    var stroke: Stroke = Stroke(false)

    override fun toString(): String {
        // Size, offset, rotation and stroke are left out of this text.
        return "Background(shape=$shape, fill=$fill, shadow=$shadow, innerShadow=$innerShadow)"
    }
}
