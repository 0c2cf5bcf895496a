/*
 * Unpacks every file entry of a zip archive into an output directory and returns that directory
 * path as a Result. run sums the entry sizes with totalEntrySize so the listener can receive bytes
 * written against that total. The listener gets one call at zero and then one call after each
 * written entry. Entries whose resolved path falls outside the output directory are skipped.
 * Exceptions become a failed Result, and the archive is closed in finally on every path.
 */
package app.theme.repository

import app.theme.repository.ThemeRepository.copyStream
import app.theme.repository.ThemeRepository.totalEntrySize
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import theme.online.ExtractProgressListener

class ExtractThemeTask(
    private val zipFile: File,
    private val outputDir: String,
    private val progressListener: ExtractProgressListener,
) {

    fun run(): Result<String> {
        var zip: ZipFile? = null
        return try {
            zip = ZipFile(zipFile)
            val outputDirFile = File(outputDir)
            if (!outputDirFile.exists()) {
                if (!outputDirFile.mkdirs()) {
                    return Result.failure(Exception("Failed to create output directory"))
                }
            }

            val totalSize = totalEntrySize(zip)
            var bytesRead = 0L
            // Reports 0 of the total before any entry is written.
            progressListener.invoke(bytesRead.toInt(), totalSize.toInt())

            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // Directory entries are skipped; their folders are created when a file inside them
                // is written.
                if (entry.isDirectory) continue
                val entryFile = File(outputDirFile, entry.name)
                try {
                    // Canonical paths resolve ".." and symlinks, so entry "../x" under /out
                    // becomes /x and fails the prefix test. The trailing separator also stops a
                    // sibling such as /out2 from passing.
                    if (!entryFile.canonicalPath.startsWith(outputDirFile.canonicalPath + File.separator)) {
                        throw SecurityException("Found Zip Path Traversal Vulnerability")
                    }
                } catch (e: SecurityException) {
                    // An escaping entry is dropped silently and extraction moves on to the next
                    // entry.
                    continue
                }
                if (!entryFile.parentFile?.exists()!!) {
                    entryFile.parentFile?.mkdirs()
                }

                val input: InputStream = zip.getInputStream(entry)
                val output = FileOutputStream(entryFile)
                val size = copyStream(input, output)
                // Progress advances by the bytes actually copied for this entry.
                bytesRead += size
                output.close()
                input.close()
                progressListener.invoke(bytesRead.toInt(), totalSize.toInt())
            }
            // Returns the directory string as given, not its canonical form.
            Result.success(outputDir)
        } catch (e: Exception) {
            Log.e("ThemeRepository", "extractTheme failed", e)
            Result.failure(e)
        } finally {
            try {
                zip?.close()
            } catch (e: IOException) {
                Log.e("ThemeRepository", "Failed to close zip", e)
            }
        }
    }

}
