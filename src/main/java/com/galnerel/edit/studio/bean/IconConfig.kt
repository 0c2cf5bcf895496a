/*
 * Root configuration of an icon pack that nests background, logo and global settings, with a
 * JSON-based copy and a readable text dump.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class IconConfig(
    var title: String = "Icon pack",
    var iconPack: String = "",

    val background: Background = Background(),

    var logo: Logo = Logo(),

    var global: Global = Global()

) {


    // 深拷贝，toJSON
    fun deepCopy(): IconConfig {
        // Serializing to JSON and parsing it back builds new nested objects, so edits to the copy
        // do not reach this instance.
        val temp: String = Gson().toJson(this)
        return Gson().fromJson(temp, IconConfig::class.java)
    }

    override fun toString(): String {
        return """
            {
                "title": $title,
                "iconpack": $iconPack,
                "background": $background,
                "logo": $logo,
                "global": $global
            }
        """.trimIndent()
    }
}
