/*
 * Texture settings for the studio editor with defaults, where @Keep stops shrinking tools from
 * renaming or removing the class, and enable() just returns enabled.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Texture(
    var enabled: Boolean = false,
    var rotation: Float = 0f,
    var randomRotation: Boolean = false,
    var scale: Float = 0f,
    var type: String = "texture02",
    var target: Int = 1,
    var fillColor: Boolean = true,
    var fill: ColorInfo = ColorInfo(0, hexCode = arrayListOf("#FF0BD9C5"))
) {
    fun enable(): Boolean {
        return enabled
    }
}
