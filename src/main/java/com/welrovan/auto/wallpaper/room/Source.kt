package com.welrovan.auto.wallpaper.room

import android.content.ComponentName

/** A provider of artworks: its component and, if it has one, its settings screen. */
class Source(
    @JvmField val componentName: ComponentName,
    @JvmField var settingsActivity: ComponentName? = null,
    @JvmField var selected: Boolean = false,
)
