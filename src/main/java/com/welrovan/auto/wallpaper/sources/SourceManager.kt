package com.welrovan.auto.wallpaper.sources

import android.content.Context

/** Watches the selected artwork source and starts the sync service when it changes. */
class SourceManager(context: Context) {
    @JvmField val context: Context = context.applicationContext
}
