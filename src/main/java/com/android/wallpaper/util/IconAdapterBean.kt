/*
 * Pairs a version number with the full list of icon adapter tags.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep

@Keep
data class IconAdapterBean(
    val version: Int,
    val tags: List<IconAdapterTag>
)
