/*
 * Settings for a decorative overlay: name, offset, rotation, scale, opacity, a fill with a
 * fillColor flag, and target and display mode as raw ints.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Decoration(
    val enabled: Boolean = true,
    var rotation: Float = 0.0f,
    var name: String = "decoration01",
    var opacity: Float = 255f,
    var offset: Offset = Offset(0f, 0f),
    var scale: Float = 1f,
    var target: Int = 0x101,
    var displaymode: Int = 0,
    var fillColor: Boolean = false,
    var fill: ColorInfo = ColorInfo(hexCode = arrayListOf("#FF0BD9C5"))
) {
    /**
     * Returns the enabled flag, which is read-only and fixed at construction.
     */
    fun enable(): Boolean {
        return enabled
    }
}
