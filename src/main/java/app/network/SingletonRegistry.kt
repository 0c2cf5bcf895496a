/*
 * Both instance and items start null and nothing here creates them, so readers must allow for
 * null.
 */
package app.network

/**
 * Process-wide list of objects told when the wallpaper changes; created once under [lock].
 */
class SingletonRegistry {
    @JvmField
    var items: MutableList<Any>? = null

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: SingletonRegistry? = null
    }
}
