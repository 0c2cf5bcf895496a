/*
 * Mutable, keep-annotated settings for drawing an icon: rotation, scale, offset, two default
 * colour entries, stroke, outer and inner shadows, long shadow, an integer mode defaulting to 5,
 * and blur.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Logo(
    // 旋转的角度
    var rotation: Float = 0f,
    // 缩放倍率
    var size: Float = 1f,
    // 小图标在底图中的偏移位置
    var offset: Offset = Offset(),
    var colors: ArrayList<ColorInfo> = arrayListOf(ColorInfo(), ColorInfo()),
    var stroke: Stroke = Stroke(),
    var shadow: Shadow = Shadow(),
    var innerShadow: Shadow = Shadow(),
    var longShadow: LongShadow = LongShadow(),
    var mode: Int = 5,
    var blur: Blur = Blur(),
) {
    // blur 不包含在文本形式中
    override fun toString(): String {
        // Only this text leaves out blur; equals, hashCode and copy still compare it, so two logos
        // can print alike yet differ.
        return "Logo(rotation=$rotation, size=$size, offset=$offset, colors=$colors, stroke=$stroke, " +
            "shadow=$shadow, innerShadow=$innerShadow, longShadow=$longShadow, mode=$mode)"
    }
}
