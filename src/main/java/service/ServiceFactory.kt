/*
 * Lazily caches one PreferenceHolder and hands out helpers for theme, wallpaper-source and
 * wallpaper-manager calls. The preference holder is built once, under the instance lock and from
 * the application context, so createHelper and getPreferenceHolder return the same object. Theme
 * and wallpaper-source objects are new on every call, so each one reflects the configuration or
 * activity at the time of that call. The four nullable fields start null and are filled in by
 * their callers.
 */
package service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import factory.WallpaperSource
import helper.DisplayHelper
import app.network.NetworkStateHolder
import app.prefs.PrefsManager
import android.app.WallpaperManager
import app.wallpaper.compat.WallpaperManagerCompat

/**
 * The process-wide holder of the wallpaper and customization picker's shared objects. The
 * first call of AppUtils.getInstance() creates one (or the application installs its own with
 * AppUtils.setInstance). Fields are created lazily by their callers, the rest here.
 */
open class ServiceFactory {
    @JvmField
    var displayHelper: DisplayHelper? = null

    @JvmField
    var wallpaperHelper: DisplayHelper? = null

    @JvmField
    var prefsManager: PrefsManager? = null

    @JvmField
    var networkStateHolder: NetworkStateHolder? = null

    private var preferenceHolder: PreferenceHolder? = null

    /**
     * Synchronized so that two first calls cannot create two holders. The application context
     * keeps the cached holder from holding on to a short-lived activity.
     */
    @Synchronized
    fun getPreferenceHolder(context: Context): PreferenceHolder {
        return preferenceHolder ?: PreferenceHolder(context.applicationContext).also {
            preferenceHolder = it
        }
    }

    /**
     * Each ThemeInfo reads uiMode when it is built, so callers get the night mode that is current
     * at this call.
     */
    fun getThemeInfo(context: Context): ThemeInfo = ThemeInfo(context)

    /** A new source per call, so no activity is kept past its life. */
    fun getWallpaperSource(activity: FragmentActivity): WallpaperSource = WallpaperSource(activity)

    /** The dark-theme query under the icon-back section's name. */
    fun forContext(context: Context): ThemeInfo = getThemeInfo(context)

    /** The dark-theme query under the decoration section's name. */
    fun getState(context: Context): ThemeInfo = getThemeInfo(context)

    /** The wallpaper persister's manager. */
    fun createService(context: Context): WallpaperManager = WallpaperManager.getInstance(context)

    /** The wallpaper ids and files per screen (home 1, lock 2). */
    fun getWallpaperManagerCompat(context: Context): WallpaperManagerCompat =
        WallpaperManagerCompat.getInstance(context)

    /** The wallpaper persister's preferences. */
    fun createHelper(context: Context): PreferenceHolder = getPreferenceHolder(context)

    companion object {
        /** Base URL of the typed resource lists (Request.newRetrofitReqData): the system property request.storage_url. */
        @JvmStatic
        val baseUrl: String get() = System.getProperty("request.storage_url", "https://storage.example/")
    }
}
