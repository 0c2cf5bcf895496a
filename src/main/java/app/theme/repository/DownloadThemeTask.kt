/*
 * Downloads one file from a URL into a destination directory and returns it as a Result, reporting
 * progress through the supplied listener. run first opens the connection to learn the advertised
 * length. If a same-named file of that length already exists, it skips the transfer. Otherwise it
 * streams the body through copyWithProgress and checks the copied byte count. Any exception is
 * logged and returned as a failure rather than thrown.
 */
package app.theme.repository

import app.theme.repository.ThemeRepository.copyWithProgress
import android.util.Log
import app.feedback.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import theme.online.DownloadProgressListener

class DownloadThemeTask(
    private val url: String,
    private val destDir: String,
    private val progressListener: DownloadProgressListener,
) {

    fun run(): Result<File> {
        return try {
            val urlObj = URL(url)
            val connection = urlObj.openConnection()
            // contentLength is -1 when the server sends no length, a case that the completeness
            // check below accepts.
            val totalSize = connection.contentLength
            // The name is the last segment of the URL path, so a query string is not part of it:
            // ".../themes/blue.zip?x=1" gives "blue.zip".
            val fileName = File(urlObj.path).name
            val destFile = File(destDir, fileName)

            val destDirFile = File(destDir)
            if (!destDirFile.exists()) {
                destDirFile.mkdirs()
            }

            if (destFile.exists()) {
                val fileSize = getFileSize(destFile)
                // An existing 2048-byte file with an advertised length of 2048 returns at once.
                // With an unknown length (-1) nothing matches, so the file is downloaded again.
                if (fileSize.toLong() == totalSize.toLong()) {
                    return Result.success(destFile)
                }
            }

            val input: InputStream = connection.getInputStream()
            val output = FileOutputStream(destFile)
            val downloadedSize = copyWithProgress(input, output, totalSize, progressListener)
            output.close()
            input.close()
            // When the length is unknown, any number of copied bytes counts as success.
            if (downloadedSize == totalSize.toLong() || totalSize == -1) {
                Result.success(destFile)
            } else {
                Result.failure(Exception("Download incomplete"))
            }
        } catch (e: Exception) {
            Log.e("ThemeRepository", "downloadTheme failed", e)
            Result.failure(e)
        }
    }

    /**
     * Returns FileInputStream.available() as the size, or 0 when the file is missing or cannot be
     * opened.
     */
    private fun getFileSize(file: File): Int {
        if (!file.exists()) {
            return 0
        }
        var input: FileInputStream? = null
        try {
            input = FileInputStream(file)
            return input.available()
        } catch (e: Exception) {
            Log.e("ThemeRepository", "getFileSize failed", e)
        } finally {
            AppUtils.closeInputStream(input)
        }
        return 0
    }
}
