/*
 * Immutable inner-shadow settings that are off by default, with radius 20 (0x14), offset (0, 2),
 * opacity 255 and a default color.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class InnerShadow(
    @Keep
    val enabled: Boolean = false,

    @Keep
    val radius: Float = 0x14.toFloat(),
    @Keep
    val offsetX: Float = 0f,
    @Keep
    val offsetY: Float = 2f,
    @Keep
    val opacity: Float = 255f,
    @Keep
    val color: ColorInfo = ColorInfo()
)
