package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

/**
 * 长阴影
 */
@Keep
data class LongShadow(
  var enabled: Boolean = false,
  var radius: Float = 100f,
  var angle: Float = 45f,
  var opacity: Float = 20f,
)
