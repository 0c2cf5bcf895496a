/*
 * A Handler whose dispatch catches BadTokenException and whose handleMessage forwards each message
 * to delegate.
 */
package toast

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * Stands in for a Toast's internal handler and forwards to it, dropping the BadTokenException a
 * toast throws when its window token is already gone.
 */
class ToastHandlerWrapper(@JvmField val kind: Int) : Handler() {
    @JvmField
    var delegate: Handler? = null

    override fun dispatchMessage(msg: Message) {
        try {
            // super.dispatchMessage calls handleMessage when the message has no callback, so an
            // exception thrown inside the delegate is caught here.
            super.dispatchMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message) {
        // With no delegate set, the message is dropped.
        delegate?.handleMessage(msg)
    }
}
