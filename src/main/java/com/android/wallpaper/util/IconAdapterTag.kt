/*
 * Reads name from tag_name and color options from colors, and the constructor defaults the options
 * to an empty list.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IconAdapterTag(
    @SerializedName("tag_name")
    val name: String,
    @SerializedName("colors")
    val colorOptions: List<IconColorOptionBean> = ArrayList()
)
