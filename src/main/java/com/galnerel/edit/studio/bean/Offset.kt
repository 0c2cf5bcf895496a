/*
 * Holds the horizontal and vertical shift of a Logo; both default to zero.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Offset(
    // 小图标在底图中的偏移量
    var dx: Float = 0f,
    var dy: Float = 0f,
)
