/*
 * Gloss effect settings that are disabled by default and aimed at logo plus background (0x101), at
 * opacity 50.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Glossy(
    var enabled: Boolean = false,
    var angle: Float = 0f,
    var radius: Float = -0.5f,
    var target: Int = Global.TARGET_DROP_LOGO_BACKGROUND,
    var opacity: Float = 50f
) {
    fun enable(): Boolean {
        return enabled
    }
}
