/*
 * Outline settings for a Logo, off by default, with the fill preset to one hex colour string.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

/**
 * 描边
 */
@Keep
data class Stroke(
    var enabled: Boolean = false,
    var blendMode: Int = 0,
    var width: Float = 0.18f,
    var fill: ColorInfo = ColorInfo(hexCode = arrayListOf("#FFFFFFFF")),
) {
  /**
   * Returns the enabled flag as is.
   */
  public fun enable(): Boolean {
    return enabled
  }
}
