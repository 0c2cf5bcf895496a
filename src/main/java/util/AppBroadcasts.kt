/*
 * Sends the app-internal broadcast that makes the icon editor redraw.
 */
package util

import android.content.Context
import android.content.Intent

/**
 * The "UPDATE_ICONS" broadcast that tells the icon editor's views to render the icons again.
 */
object AppBroadcasts {
    @JvmStatic
    fun sendUpdateIconsBroadcast(context: Context) {
        // Receivers must register for this exact action string.
        val intent = Intent("UPDATE_ICONS")
        // Only receivers in this app's own package get it.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
