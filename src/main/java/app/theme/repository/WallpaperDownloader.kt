/*
 * Decides whether the stored wallpaper config URL can still be used or both config URLs must be
 * fetched again from ThemeConfigService. It also reads the config text out of a downloaded zip.
 */
package app.theme.repository

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.welrovan.theme.store.config.ThemeConfigService
import java.io.File
import java.util.zip.ZipFile

/** Where the wallpaper config comes from, and reading it out of its zip. */
object WallpaperDownloader {
    private const val TAG = "WallpaperDownloader"
    private const val OLD_TIME = 172800000L // a stored URL is kept for two days
    private const val WALLPAPER_CFG_URL_KEY = "wallpaper_cfg_url"
    private const val CFG_URL_KEY = "theme_cfg_url"
    private const val LAST_REQ_CFG_SERVICE = "last_req_service_cfg"

    /**
     * The wallpaper config URL stored beside the theme one in "store_pref_file", under the same
     * rules as ThemeRepository.getThemeConfigUrl: a stored URL counts only while it is https and
     * under two days old; otherwise both URLs are asked for again and stored. Null or empty when
     * the service gives none.
     */
    @JvmStatic
    fun getConfigUrl(context: Context): String? {
        // MODE_MULTI_PROCESS makes the file be reread, so values another process stored are seen.
        val preferences = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS)
        var url = preferences.getString(WALLPAPER_CFG_URL_KEY, "")
        if (!TextUtils.isEmpty(url)) {
            // A missing timestamp reads as -1, which makes the age huge, so the URL is stale.
            // Example: a URL stored one day ago is kept; one stored exactly 172800000 ms ago fails
            // the >= test and is dropped.
            if (!url!!.startsWith("https")
                || System.currentTimeMillis() - preferences.getLong(LAST_REQ_CFG_SERVICE, -1L) >= OLD_TIME
            ) {
                url = null
            }
        }
        if (TextUtils.isEmpty(url)) {
            val urls = ThemeConfigService.getConfigUrls()
            // Index 0 is stored as the theme URL and index 1 as the wallpaper URL; both are saved
            // with one timestamp, so they expire together.
            url = urls[1]
            // Nothing is stored when the service gives no wallpaper URL, so the next call asks
            // again.
            if (!TextUtils.isEmpty(url)) {
                preferences.edit()
                    .putString(CFG_URL_KEY, urls[0])
                    .putString(WALLPAPER_CFG_URL_KEY, url)
                    .putLong(LAST_REQ_CFG_SERVICE, System.currentTimeMillis())
                    .apply()
            }
        }
        return url
    }

    /**
     * The text of the config file in the downloaded wallpaper zip: its .txt or .json entry (the
     * last one in zip order when there are several). "" when there is none or the zip can't be
     * read.
     */
    @JvmStatic
    fun readConfigText(zipFile: File): String {
        var result = ""
        try {
            ZipFile(zipFile).use { zip ->
                val entries = zip.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val name = entry.name
                    // Each match overwrites result, so the last .txt or .json entry in zip order
                    // wins; the suffix test is case-sensitive.
                    if (!entry.isDirectory && (name.endsWith(".txt") || name.endsWith(".json"))) {
                        result = zip.getInputStream(entry).bufferedReader(Charsets.UTF_8).use { it.readText() }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, from opening the zip to reading an entry, leaves result as it stood: ""
            // unless an earlier entry was read.
            Log.e(TAG, "readConfigText failed", e)
        }
        return result
    }
}
