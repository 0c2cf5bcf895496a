/*
 * Meant to be registered for the provider's changes: each change re-runs queryId with the stored
 * type, but only once client has been assigned.
 */
package oaid

import android.database.ContentObserver
import android.os.Handler

/**
 * Queries the identifier again when the provider reports a change.
 */
class IdentifierObserver(handler: Handler?) : ContentObserver(handler) {
    @JvmField
    var client: IdentifierClient? = null

    @JvmField
    var type = 0

    override fun onChange(selfChange: Boolean) {
        if (client != null) {
            IdentifierClient.queryId(type)
        }
    }
}
