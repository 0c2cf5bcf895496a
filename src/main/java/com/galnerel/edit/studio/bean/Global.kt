/*
 * Carries the icon-wide style settings (texture, gloss, a single decoration, a decoration list
 * with a shuffle flag) and shared mode and target constants.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class Global(
    var texture: Texture = Texture(),
    var glossy: Glossy = Glossy(),
    var decoration: Decoration = Decoration(),
    var decorations: ArrayList<Decoration> = ArrayList(),
    var shuffle_decoration: Boolean = false
) {
    /**
     * Target values are bit flags joined with or, so TARGET_DROP_LOGO_BACKGROUND is 0x01 or 0x100
     * = 0x101, while TARGET_STROKE is 0x10.
     */
    companion object {
        /**
         * 自定义显示模式
         */
        const val DISPLAY_MODE_CUSTOM = 0

        const val DISPLAY_MODE_FIND_PLACE = 1

        /**
         * targets
         * 描边
         */
        const val TARGET_STROKE = 0x10


        /**
         * targets
         * logo
         */
        const val TARGET_LOGO = 0x100



        /**
         * targets
         * 背景
         */
        const val TARGET_DROP_BACKGROUND = 0x01

        /**
         * targets
         * logo和背景都有
         */
        const val TARGET_DROP_LOGO_BACKGROUND = TARGET_DROP_BACKGROUND or TARGET_LOGO
    }

}
