/*
 * A versioned list of lite icon tags plus an address read from the zip_url key.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IconAdapterBeanV2(
    val version: Int,
    @SerializedName("zip_url")
    val zipUrl: String,
    val tags: List<IconAdapterTagLite>
)
