/*
 * Settings for one shadow layer; Logo holds two, an outer and an inner shadow, both disabled by
 * default.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

/**
 * 阴影
 */
@Keep
data class Shadow(
  var enabled: Boolean = false,
  var radius: Float = 2f,
  var offsetX: Float = 0f,
  var offsetY: Float = 0.02f,
  var opacity: Float = 20f,
  var color: ColorInfo = ColorInfo(),
  var inStroke: Boolean = true
) {
    /**
     * Returns the enabled flag as is.
     */
    public fun enable(): Boolean {
        return enabled
    }
}
