/*
 * Fetches the online theme configuration JSON and compares its config_version with the caller's
 * currentVersion. On a difference, it stores the new version in default shared preferences and
 * saves the JSON through saveThemeConfig. A URL containing "zip" is read through
 * fetchConfigFromZip; any other URL goes through a plain request. The JSON and the changed flag
 * are returned in a ThemeConfigResult, and failures are logged and returned as a failed Result.
 */
package app.theme.repository

import app.theme.repository.ThemeRepository.fetchConfigFromZip
import app.theme.repository.ThemeRepository.getThemeConfigUrl
import app.theme.repository.ThemeRepository.saveThemeConfig
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import com.welrovan.util.LauncherHelper
import org.json.JSONObject
import util.result.ThemeConfigResult

class FetchThemeConfigTask(
    private val context: Context,
    private val currentVersion: Int,
) {

    fun run(): Result<ThemeConfigResult> {
        return try {
            val configUrl = getThemeConfigUrl(context)
            if (TextUtils.isEmpty(configUrl)) {
                return Result.failure(Exception("Theme config URL is empty"))
            }

            // This is a substring match anywhere in the URL, not only in the extension. A null
            // from either fetch trips !! and ends in the outer catch as a failure.
            val configJson = if (configUrl!!.contains("zip")) {
                fetchConfigFromZip(context, configUrl)!!
            } else {
                LauncherHelper.fetchUrlWithParams(Bundle(), configUrl)!!
            }

            val onlineVersion = try {
                val jsonObj = JSONObject(configJson)
                jsonObj.getInt("config_version")
            } catch (e: Exception) {
                Log.e("ThemeRepository", "getOnLineThemeVersions failed", e)
                // Unparseable JSON or a missing key yields version 0, so a caller already at
                // version 0 sees no change.
                0
            }

            // Any difference counts as a change, including an online version lower than the local
            // one.
            val isChanged = currentVersion != onlineVersion
            if (isChanged) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt("extra_theme_version", onlineVersion)
                    .commit()
                saveThemeConfig(configJson)
            }

            Result.success(
                ThemeConfigResult(
                    configJson = configJson,
                    isChanged = isChanged
                )
            )
        } catch (e: Exception) {
            Log.e("ThemeRepository", "fetchThemeConfig failed", e)
            Result.failure(e)
        }
    }

}
