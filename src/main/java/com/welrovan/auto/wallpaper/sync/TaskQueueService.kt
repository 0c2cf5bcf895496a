/*
 * Handles each start intent once. For the next-artwork action it moves the gallery's current id to
 * the following chosen photo, then stops that start.
 */
package com.welrovan.auto.wallpaper.sync

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase

/** Background service that advances the rotating wallpaper to the next chosen photo. */
class TaskQueueService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or another action changes nothing but is still stopped.
        if (intent?.action == ACTION_NEXT_ARTWORK) {
            val db = GalleryDatabase.getInstance(this)
            val next = db.chosenPhotoDao().nextAfter(db.currentId())
            // With no following photo, the current one stays.
            if (next != null) db.setCurrentId(next)
        }
        // Stops only if no later start has arrived since.
        stopSelf(startId)
        // Not restarted after being killed.
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_NEXT_ARTWORK = "com.welrovan.auto.wallpaper.action.NEXT_ARTWORK"

        @JvmStatic
        fun buildIntent(context: Context): Intent =
            Intent(context, TaskQueueService::class.java).setAction(ACTION_NEXT_ARTWORK)
    }
}
