/*
 * Opens the private preferences file named wallpaper once, when the holder is built, and exposes
 * it.
 */
package service

import android.content.Context
import android.content.SharedPreferences

/**
 * The wallpaper picker's own preferences file ("wallpaper").
 */
class PreferenceHolder(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
}
