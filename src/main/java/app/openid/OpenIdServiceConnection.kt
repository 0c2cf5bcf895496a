package app.openid

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Hands the bound OpenID service to its client and wakes the thread waiting on the client's lock.
 */
class OpenIdServiceConnection(private val client: OpenIdClientHolder) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.service = service
        // service is set before notifying, so a woken waiter finds it; notifyAll must run while
        // the monitor is held, or it throws IllegalMonitorStateException.
        synchronized(client.lock) {
            (client.lock as Object).notifyAll()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Later queries fail at the !! until binding succeeds again.
        client.service = null
    }
}
