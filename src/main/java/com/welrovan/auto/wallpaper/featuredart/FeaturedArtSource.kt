/*
 * Each start forwards the request to TaskQueueService and then stops itself. The service cannot be
 * bound.
 */
package com.welrovan.auto.wallpaper.featuredart

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.welrovan.auto.wallpaper.sync.TaskQueueService

/** Source that supplies the next artwork on request by queuing the advance in TaskQueueService. */
class FeaturedArtSource : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startService(TaskQueueService.buildIntent(this))
        // stopSelf(startId) stops only if no newer start has arrived. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
