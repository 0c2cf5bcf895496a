/*
 * A mutable display list that stays empty until something assigns it.
 */
package helper

import android.view.Display

/**
 * The device's built-in displays, as found when the wallpaper persister is first created.
 */
class DisplayHelper {
    @JvmField
    var displays: List<Display> = emptyList()
}
