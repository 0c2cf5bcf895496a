/*
 * Mutable blur settings, off by default, with size, angle and X/Y offset.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Blur(
    var enabled: Boolean = false,
    var size: Float = 1f,
    var angle: Float = 0f,
    var offsetX: Float = 0f,
    var offsetY: Float = 0f
)
