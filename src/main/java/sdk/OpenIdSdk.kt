/*
 * A process-wide flag that init sets once; @Volatile makes that write visible to every thread.
 */
package sdk

/**
 * Whether the OpenID client may be used; AppUtils.getOpenId refuses until init has run.
 */
object OpenIdSdk {
    @JvmField
    @Volatile
    var initialized = false

    @JvmStatic
    fun init() {
        initialized = true
    }
}
