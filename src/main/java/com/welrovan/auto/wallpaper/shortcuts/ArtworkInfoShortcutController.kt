package com.welrovan.auto.wallpaper.shortcuts

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Keeps the "artwork_info" launcher shortcut in step with the current artwork (posted on [handler]). */
class ArtworkInfoShortcutController(context: Context) {
    @JvmField val context: Context = context.applicationContext
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
}
