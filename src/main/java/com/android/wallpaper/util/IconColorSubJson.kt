/*
 * Pairs a numeric id and icon pack name with color options. id and icon_colors have no defaults,
 * so callers must always supply them.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep

import com.android.customization.model.color.ColorCustomOption
import com.google.gson.annotations.SerializedName

@Keep
data class IconColorSubJson (
        val id:Int,
        @SerializedName(alternate = ["iconpack_name"], value = "icon_pack_name")
        val iconpack_name:String="",
        val icon_colors: List<ColorCustomOption>
        )
