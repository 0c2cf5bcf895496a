/*
 * Fetches the wallpaper config, either from a zip cached in cacheDir/wallpaper.zip or as a direct
 * URL response, and checks whether its config_version differs from the caller's. A new version is
 * recorded in PrefsManager, and the text is handed to ResultUtils for saving before the result is
 * returned. The work runs on Dispatchers.IO, and every exception inside the body comes back as
 * Result.failure.
 */
package app.theme.repository

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.prefs.PrefsManager
import com.welrovan.util.LauncherHelper
import com.welrovan.util.ResultUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import streams.StreamUtils
import java.io.File
import java.io.FileInputStream
import java.net.URL

/**
 * 壁纸仓库
 *
 * 负责壁纸配置的获取、下载和存储。
 */
object WallpaperRepository {
    /**
     * Preference key under which the latest differing config_version is stored.
     */
    private const val NEW_WALLPAPER_VERSION = "new_wallpaper_version"

    /**
     * 请求壁纸配置
     */
    @JvmName("fetchWallpaperConfig")
    suspend fun fetchWallpaperConfig(context: Context, currentVersion: Int): Result<Pair<String, Boolean>> =
        withContext(Dispatchers.IO) {
            try {
                val urlString = WallpaperDownloader.getConfigUrl(context)

                if (TextUtils.isEmpty(urlString)) {
                    return@withContext Result.failure(Exception("Wallpaper config URL is empty"))
                }

                // A URL ending in lowercase zip (case-sensitive match) takes the cached-zip path.
                // Any other URL is fetched directly with an empty parameter Bundle.
                val resultString: String = if (urlString!!.endsWith("zip", false)) {
                    // 下载ZIP文件
                    val conn = URL(urlString).openConnection()
                    val zipFile = File(context.cacheDir, "wallpaper.zip")

                    if (conn != null) {
                        val expectLength = conn.contentLength
                        if (!zipFile.exists()) {
                            zipFile.createNewFile()
                        }

                        var hasCache = false
                        if (zipFile.exists()) {
                            var fileSize = 0L
                            if (zipFile.exists()) {
                                var fis: FileInputStream? = null
                                try {
                                    fis = FileInputStream(zipFile)
                                    fileSize = fis.available().toLong()
                                } catch (e: Exception) {
                                    Log.e("ThemeRepository", "getFileSize failed", e)
                                } finally {
                                    StreamUtils.closeInputStream(fis)
                                }
                            }
                            // Uses the same size check as ThemeRepository.fetchConfigFromZip: the
                            // cached zip is reused only when its length equals the server's
                            // content length, so a length of -1 forces a new download.
                            hasCache = fileSize == expectLength.toLong()
                        }

                        if (!hasCache) {
                            val fos = zipFile.outputStream()
                            val inputStream = conn.getInputStream()
                            // copyStream closes both streams itself. Its byte count is ignored, so
                            // reading then uses whatever reached the file.
                            ThemeRepository.copyStream(inputStream, fos)
                            fos.close()
                        }

                        WallpaperDownloader.readConfigText(zipFile)
                    } else {
                        ""
                    }
                } else {
                    LauncherHelper.fetchUrlWithParams(Bundle(), urlString)
                }

                if (TextUtils.isEmpty(resultString)) {
                    return@withContext Result.failure(Exception("Wallpaper config response is empty"))
                }

                // 检查版本是否更新
                var newVersion = 0
                // A missing or non-integer config_version, or text that is not JSON, leaves
                // newVersion at 0. For example, currentVersion 5 with a parse failure counts as a
                // new version.
                try {
                    val json = JSONObject(resultString)
                    newVersion = json.getInt("config_version")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var isNewVersion = false
                // Any difference counts, so a lower server version is also treated as new.
                if (currentVersion != newVersion) {
                    isNewVersion = true
                }

                if (isNewVersion) {
                    // The version is stored before the config is saved. Both happen only on a
                    // change, so an unchanged config is not rewritten.
                    PrefsManager.getInstance(context).putInt(
                        newVersion,
                        PrefsManager.getPreferencesName(context),
                        NEW_WALLPAPER_VERSION
                    )
                    ResultUtils.saveWallpaperConfig(resultString)
                }

                Result.success(Pair(resultString, isNewVersion))
            } catch (e: Exception) {
                Log.e("WallpaperRepository", "fetchWallpaperConfig failed", e)
                Result.failure(e)
            }
        }
}
