/*
 * Same shape as IconAdapterTag, but its colors list holds IconColorOptionBeanLite entries and
 * defaults to empty.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IconAdapterTagLite(
    @SerializedName("tag_name")
    val name: String,
    @SerializedName("colors")
    val colorOptions: List<IconColorOptionBeanLite> = ArrayList()
)
