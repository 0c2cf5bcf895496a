/*
 * Snapshots the night-mode bits of a context's configuration at construction and answers every
 * dark-theme query from that snapshot.
 */
package service

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the system is in dark theme, for the given context's configuration.
 */
class ThemeInfo(context: Context) {
    private val uiMode = context.resources.configuration.uiMode

    /**
     * For example, uiMode 0x21 masked with 0x30 gives 0x20, which is NIGHT_YES, so the result is
     * true. NIGHT_NO or UNDEFINED give false.
     */
    fun isDark(): Boolean = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** The same query under the name the icon-back section uses. */
    fun isEnabled(): Boolean = isDark()

    /** The same query under the name the decoration section uses. */
    fun isActive(): Boolean = isDark()
}
