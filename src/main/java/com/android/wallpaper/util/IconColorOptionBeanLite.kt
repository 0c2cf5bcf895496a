/*
 * Carries only the id, icon pack name, pre-method and shape, under the same JSON keys as
 * IconColorOptionBean, so both can parse one payload.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IconColorOptionBeanLite(
    @SerializedName("id")
    val id:String="0",
    @SerializedName(alternate = ["iconpack_name"], value = "icon_pack_name")
    val iconpack_name:String="",
    @SerializedName(value = "pre_method")
    val pre_method:String="",
    @SerializedName(value = "icon_shape")
    val icon_shape:String=""
)
