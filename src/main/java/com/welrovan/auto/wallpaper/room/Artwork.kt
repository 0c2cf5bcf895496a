package com.welrovan.auto.wallpaper.room

import android.content.Intent
import android.net.Uri

/** One artwork of the rotating wallpaper: its image, caption and the intent that shows its details. */
class Artwork(
    @JvmField var id: Long = 0,
    @JvmField var imageUri: Uri = Uri.EMPTY,
    @JvmField var title: String? = null,
    @JvmField var byline: String? = null,
    @JvmField var infoIntent: Intent? = null,
)
