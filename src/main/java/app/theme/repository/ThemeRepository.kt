/*
 * Gathers the helpers for theme download, extraction and config. Three suspend entry points hand
 * work to task objects on the IO or Default dispatcher. The static helpers copy streams, sum zip
 * entry sizes, fetch a zip into the cache and pull the theme config text out of it, pick the
 * config URL and persist the config string. The copy helpers catch and log I/O errors and return
 * the byte count reached, so to callers a failed copy looks like a short one. getThemeConfigUrl
 * keeps the URL in shared preferences with a timestamp, and fetchConfigFromZip reuses the cached
 * theme.zip when its size matches the server's content length.
 */
package app.theme.repository

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.welrovan.theme.store.config.ThemeConfigService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import theme.online.DownloadProgressListener
import theme.online.ExtractProgressListener
import streams.StreamUtils

/**
 * Holds no mutable fields. The shared state its members touch is the cache file theme.zip, the
 * theme config file and the store_pref_file preferences.
 */
object ThemeRepository {
    private const val TAG = "ThemeRepository"

    /**
     * The boxed Result of a value that a Result-returning suspend function below gave back
     * unboxed: what the Java stage continuations hand on to their completion.
     */
    @JvmStatic
    fun boxResult(value: Any?): Any = Result.success(value)

    /**
     * Runs the blocking download task on Dispatchers.IO so the calling thread is not held. The
     * task's Result, success or failure, is returned unchanged.
     */
    @JvmName("requestThemeConfig")
    suspend fun requestThemeConfig(serviceUrl: String, newUrl: String, listener: DownloadProgressListener): Result<File> =
        withContext(Dispatchers.IO) {
            DownloadThemeTask(serviceUrl, newUrl, listener).run()
        }

    /**
     * Extraction runs on Dispatchers.Default rather than IO, and the task's Result is passed
     * straight back.
     */
    @JvmName("unzipTheme")
    suspend fun unzipTheme(tmpLocation: File, tmpUnzipDir: String, listener: ExtractProgressListener): Result<String> =
        withContext(Dispatchers.Default) {
            ExtractThemeTask(tmpLocation, tmpUnzipDir, listener).run()
        }

    @JvmName("loadThemeUpdate")
    suspend fun loadThemeUpdate(context: Context, oldVersion: Int): Result<Pair<String, Boolean>> =
        withContext(Dispatchers.IO) {
            // Keeps only the config JSON and the changed flag from the task's value; a failure
            // from run() passes through map untouched.
            FetchThemeConfigTask(context, oldVersion).run().map { Pair(it.configJson, it.isChanged) }
        }

    /**
     * Copies inputStream into outputStream through 8192-byte buffers and returns the number of
     * bytes written. On an IOException the copy stops, the error is logged and the count reached
     * so far is returned, so a short value is the only sign of failure.
     */
    @JvmStatic
    fun copyStream(
        inputStream: InputStream,
        outputStream: FileOutputStream
    ): Long {
        val data = ByteArray(8192)
        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null
        var total: Long = 0
        try {
            bis = BufferedInputStream(inputStream, 8192)
            bos = BufferedOutputStream(outputStream, 8192)
            var count = bis.read(data, 0, 8192)
            while (count != -1) {
                bos.write(data, 0, count)
                total += count.toLong()
                count = bis.read(data, 0, 8192)
            }
            bos.flush()
        } catch (e: IOException) {
            Log.e(TAG, "copy failed", e)
        } finally {
            try {
                // Closing the buffered wrappers also closes the streams passed in, so callers must
                // not reuse them afterwards.
                bos?.close()
                bis?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close streams", e)
            }
        }
        return total
    }

    /**
     * Works the same way as copyStream but reports progress, once with 0 before reading and then
     * after each chunk with the running total. Example: a 20000-byte stream with totalSize 20000,
     * if each read fills the buffer, gives calls (0,20000), (8192,20000), (16384,20000),
     * (20000,20000). Any Exception, including one thrown by the listener, ends the copy and is
     * logged.
     */
    @JvmStatic
    fun copyWithProgress(
        inputStream: InputStream,
        outputStream: FileOutputStream,
        totalSize: Int,
        listener: DownloadProgressListener
    ): Long {
        val buf = ByteArray(8192)
        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null
        var total: Long = 0

        try {
            bis = BufferedInputStream(inputStream, 8192)
            bos = BufferedOutputStream(outputStream, 8192)
            // The first call lets the listener show 0 of totalSize before any data arrives.
            listener.invoke(0, totalSize)
            var count = bis.read(buf, 0, 8192)
            while (count != -1) {
                bos.write(buf, 0, count)
                total += count.toLong()
                listener.invoke(total.toInt(), totalSize)
                count = bis.read(buf, 0, 8192)
            }
            bos.flush()
        } catch (e: Exception) {
            Log.e(TAG, "copyWithProgress failed", e)
        } finally {
            try {
                bos?.close()
                bis?.close()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to close streams", e)
            }
        }
        return total
    }

    /**
     * Sums the uncompressed sizes of the entries. ZipEntry.size is -1 when unknown, so such
     * entries are skipped rather than lowering the total; for example, sizes 100, -1 and 50 give
     * 150.
     */
    @JvmStatic
    fun totalEntrySize(zipFile: ZipFile): Long {
        val entries = zipFile.entries()
        var size: Long = 0
        entries.asSequence().forEach {
            if (it.size >= 0) {
                size += it.size
            }
        }

        return size
    }

    /**
     * Downloads url into cacheDir/theme.zip unless the cached copy already matches the server's
     * content length. It then returns the text of the theme config entry, or an empty string if
     * none is found or reading fails. It does blocking network and file I/O, so Android requires a
     * call off the main thread.
     */
    @JvmStatic
    fun fetchConfigFromZip(context: Context, url: String): String {
        var result = ""
        val downloadConn = URL(url).openConnection()
        val downloadFile = File(context.cacheDir, "theme.zip")
        // Reading contentLength makes the connection send its request. The value is -1 when the
        // server gives no length, and then no cached size can match, so the zip is downloaded
        // again.
        val expectLength = downloadConn.contentLength
        // An empty file is created up front so that on first use the size check reads 0 and a
        // download follows.
        if (!downloadFile.exists()) {
            downloadFile.createNewFile()
        }

        // Download unless the cached file already has the expected size
        var downloadNeeded = true
        if (downloadFile.exists()) {
            var fileSize = 0L
            if (downloadFile.exists()) {
                var fis: FileInputStream? = null
                try {
                    fis = FileInputStream(downloadFile)
                    // available() on a freshly opened FileInputStream is taken as the file's
                    // length. If opening fails, the size stays 0.
                    fileSize = fis.available().toLong()
                } catch (e: Exception) {
                    Log.e(TAG, "getFileSize failed", e)
                } finally {
                    StreamUtils.closeInputStream(fis)
                }
            }
            // Example: a cached file of 52340 bytes with contentLength 52340 skips the download;
            // any difference re-downloads.
            downloadNeeded = fileSize != expectLength.toLong()
        }

        // Download if needed
        if (downloadNeeded) {
            // FileOutputStream truncates the cached file first, so an interrupted download leaves
            // a shorter file that fails the size check on the next call while the server length
            // stays the same.
            val downloadOS = FileOutputStream(downloadFile)
            val downloadIS = downloadConn.getInputStream()
            val data = ByteArray(8192)
            val bis = BufferedInputStream(downloadIS, 8192)
            val bos = BufferedOutputStream(downloadOS, 8192)
            try {
                var count = bis.read(data, 0, 8192)
                while (count != -1) {
                    bos.write(data, 0, count)
                    count = bis.read(data, 0, 8192)
                }
                bos.flush()
            } catch (e: Exception) {
                Log.e(TAG, "downloadZip failed", e)
            } finally {
                try {
                    bos.close()
                    bis.close()
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to close streams", e)
                }
            }
            downloadOS.close()
        }

        // Unzip config file
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(downloadFile)
            val entries = zipFile.entries()

            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                if (!entry.isDirectory) {
                    // Matches by suffix or substring, so any file in any folder of the zip whose
                    // name contains Themes_cfg_foreign or Themes_cfg_cn is read. If several match,
                    // the last in entry order wins because result is overwritten.
                    val filename = entry.name
                    // only read the theme config file
                    if (
                        filename.endsWith("Themes_cfg_foreign.txt")
                        || filename.endsWith("Themes_cfg_cn.txt")
                        || filename.contains("Themes_cfg_foreign")
                        || filename.contains("Themes_cfg_cn")
                    ) {
                        val inputStream = zipFile.getInputStream(entry)
                        // The entry is read as UTF-8 line by line. readLine drops line breaks, so
                        // the joined text holds no newline characters.
                        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                        val stringBuffer = StringBuffer()
                        var line = reader.readLine()
                        while (line != null) {
                            stringBuffer.append(line)
                            line = reader.readLine()
                        }

                        result = stringBuffer.toString()
                        reader.close()
                        inputStream.close()
                    }
                }
            }
        } catch (e: Exception) {
            // A failure opening or reading the zip is logged and leaves result as it was: empty
            // unless an earlier matching entry was already read.
            Log.e(TAG, "unzipConfigFile failed", e)
        } finally {
            zipFile?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to close zip", e)
                }
            }
        }

        return result
    }

    /**
     * Returns the cached theme config URL when it is https and younger than OLD_TIME. Otherwise it
     * asks ThemeConfigService for fresh URLs and stores the theme URL, the wallpaper URL and the
     * current time. The returned URL may still be empty or null.
     */
    @JvmStatic
    fun getThemeConfigUrl(context: Context): String? {
        val preferences = context.getSharedPreferences(
            "store_pref_file",
            Context.MODE_MULTI_PROCESS
        )
        val OLD_TIME = 172800000L //旧数据的有效期 2天
        val CFG_URL_KEY = "theme_cfg_url"
        val WALLPAPER_CFG_URL_KEY = "wallpaper_cfg_url"
        val LAST_REQ_CFG_SERVICE = "last_req_service_cfg"

        var url = preferences.getString(CFG_URL_KEY, "")
        if (!TextUtils.isEmpty(url)) {
            // Example: a URL saved three days ago, or one starting with http:, is dropped. A
            // missing timestamp reads -1, so the age is about the current epoch time and far
            // exceeds the limit.
            if (!url!!.startsWith("https")
                || System.currentTimeMillis() - preferences.getLong(LAST_REQ_CFG_SERVICE, -1L) >= OLD_TIME
            ) {
                url = null
            }
        }

        if (TextUtils.isEmpty(url)) {
            // Index 0 is used as the theme URL and index 1 as the wallpaper URL.
            val themeCfg = ThemeConfigService.getConfigUrls()
            url = themeCfg[0]
            val wallpaperUrl = themeCfg[1]
            // Nothing is stored when the service gives no theme URL, so the next call asks the
            // service again.
            if (!TextUtils.isEmpty(url)) {
                preferences.edit()
                    .putString(CFG_URL_KEY, url)
                    .putString(WALLPAPER_CFG_URL_KEY, wallpaperUrl)
                    .putLong(LAST_REQ_CFG_SERVICE, System.currentTimeMillis())
                    .apply()
            }
        }

        return url
    }

    /**
     * Overwrites the file at ThemeConfigService's config path with configString, creating missing
     * parent directories first. Write errors are logged and not rethrown, so callers cannot tell
     * whether the save succeeded.
     */
    @JvmStatic
    fun saveThemeConfig(configString: String) {
        val localFile = File(ThemeConfigService.getThemeConfigFilePath())
        if (!localFile.exists()) {
            val parentFile = localFile.parentFile
            parentFile?.mkdirs()
            localFile.createNewFile()
        }

        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(FileWriter(localFile))
            bw.write(configString)
            bw.flush()
        } catch (e: Exception) {
            Log.e(TAG, "saveThemeConfig failed", e)
        } finally {
            bw?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to close writer", e)
                }
            }
        }
    }

}
