/*
 * Describes one full icon style as a Gson-mapped model: back and decoration layers, an optional
 * mask, stroke, shadow, shape, an icon pack reference, a pre-method string and color options.
 * Every property has a default, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON keep those defaults.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep

import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.decorator.IconDecOption
import com.android.customization.model.iconback.IconBackOption
import com.android.customization.model.mask.IconMaskOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import com.google.gson.annotations.SerializedName

@Keep
data class IconColorOptionBean(
    var version:Int=1,
    @SerializedName("id")
    var id:String="0",
    var icon_backs:List<IconBackOption> = arrayListOf(),
    var icon_decs: List<IconDecOption> = arrayListOf(),
    var icon_mask: IconMaskOption?=null,
    var icon_stroke: IconStrokeOption= IconStrokeOption(),
    var icon_shadow: IconShadowOption= IconShadowOption(),
    var icon_shape: String= "",
    @SerializedName(alternate = ["iconpack_name"], value = "icon_pack_name")
    var iconpack_name:String="",
    @SerializedName(value = "icon_pack_url")
    var iconpack_url:String="",
    @SerializedName(value = "pre_method")
    var pre_method:String="",
    var icon_colors:List<ColorCustomOption> = arrayListOf()
)
