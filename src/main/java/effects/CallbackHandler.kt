/*
 * A single trigger with no arguments; the implementer decides which callbacks count as pending.
 */
package effects

/** Holds callbacks and delivers the pending ones when asked (BackgroundTask kind 5). */
interface CallbackHandler {
    fun dispatchCallbacks()
}
