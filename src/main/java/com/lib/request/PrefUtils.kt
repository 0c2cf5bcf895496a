/*
 * Stores per-request resource text and version numbers in the app's external files storage and
 * shared preferences, and downloads zip archives for extraction. downloadZip saves the response
 * beside the target folder as a .zip file, then unzip extracts its files into a folder named after
 * the archive; both use copyStream for the byte transfer. saveResource and readResource share the
 * res subfolder of the external files directory, and getResFile and getConfigResFile resolve paths
 * inside it. Version numbers live in one preferences file under a key built from the request name
 * plus a suffix, so setVersion and getVersion must be given the same name.
 */
package com.lib.request

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.InputStream
import java.net.URL
import java.util.regex.Pattern
import java.util.zip.ZipFile

class PrefUtils {
    companion object {
        /**
         * Name of the shared preferences file that holds every version entry written by
         * setVersion.
         */
        const val PREF_NAME = "req_pref_name"
        const val PREVIEW_KEY = "preview"
        const val VERSION_KEY = "version"

        // Read errors are ignored; the output is flushed but left open for the caller to close.
        fun copyStream(source: InputStream, outputStream: FileOutputStream) {
            val buffer = ByteArray(8192)
            val input = BufferedInputStream(source, 8192)
            val output = BufferedOutputStream(outputStream, 8192)
            try {
                while (true) {
                    // read returns -1 only at end of stream, and each write copies exactly
                    // readBytes, so a short final chunk adds no stale bytes from the buffer.
                    val readBytes = input.read(buffer, 0, 8192)
                    if (readBytes == -1) {
                        break
                    }
                    output.write(buffer, 0, readBytes)
                }
                output.flush()
            } catch (unused: Exception) {
            }
        }

        /**
         * Children are removed before their directory because a non-empty directory cannot be
         * deleted; any exception is dropped by runCatching, so a partial deletion still returns
         * normally.
         */
        fun deleteRecursively(file: File) {
            runCatching {
                if (file.exists()) {
                    if (file.isDirectory) {
                        for (child in file.listFiles()!!) {
                            deleteRecursively(child)
                        }
                    }
                    file.delete()
                }
            }
        }

        /**
         * Example: saveFolder "/x/blue" downloads to "/x/blue.zip" and extracts into "/x/blue/",
         * and the zip file itself is left in place.
         */
        fun downloadZip(urlString: String, saveFolder: String) {
            val stream = URL(urlString).openConnection().getInputStream()
            val file = File("${saveFolder}.zip")
            if (file.exists()) {
                file.delete()
            }
            // Parent folders must exist before createNewFile, which does not create them.
            file.parentFile!!.mkdirs()
            file.createNewFile()
            val output = FileOutputStream(file)
            copyStream(stream, output)
            // Closed before unzip opens the same path as a ZipFile.
            output.close()
            unzip(file)
        }

        /**
         * Resolves to external files/res/config/fileName without creating anything.
         */
        fun getConfigResFile(context: Context, config: String, fileName: String): File {
            return File(File(File(context.getExternalFilesDir(null), "res"), config), fileName)
        }

        fun getResFile(context: Context, fileName: String): File {
            return File(File(context.getExternalFilesDir(null), "res"), fileName)
        }

        /**
         * The key is the request name followed by "version", so "home" reads "homeversion"; 0 is
         * returned when nothing was stored.
         */
        fun getVersion(context: Context, reqName: String): Int {
            return context.getSharedPreferences(PREF_NAME, 0).getInt("$reqName$VERSION_KEY", 0)
        }

        /**
         * Lines are joined without separators, so a multi-line file comes back as a single line.
         */
        fun readFileText(file: File): String {
            val bf = BufferedReader(FileReader(file))
            var result = ""
            try {
                bf.readLines().forEach {
                    result += it
                }
            } finally {
                bf.close()
            }
            return result
        }

        /**
         * Reads the file written by saveResource for this name, or returns an empty string when
         * that file does not exist.
         */
        fun readResource(context: Context, reqName: String): String {
            val externalFolder = File(File(context.getExternalFilesDir(null), "res"), reqName)
            if (externalFolder.exists()) {
                return readFileText(externalFolder)
            }
            return ""
        }

        fun saveResource(context: Context, reqName: String, data: String) {
            val externalFolder = context.getExternalFilesDir(null)
            // Creates the res folder so the file below can be created inside it.
            File(File(externalFolder, "res"), "").mkdirs()
            val file = File(File(externalFolder, "res"), reqName)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            var bufferedWriter: BufferedWriter? = null
            // Write errors are swallowed, so a failed write can leave an empty file in place of
            // the old one.
            try {
                bufferedWriter = BufferedWriter(FileWriter(file))
                bufferedWriter.write(data)
                bufferedWriter.flush()
            } catch (unused: Exception) {
            } finally {
                bufferedWriter?.close()
            }
        }

        /**
         * commit writes synchronously and its result is ignored; the key matches the one
         * getVersion reads.
         */
        fun setVersion(context: Context, version: Int, reqName: String) {
            context.getSharedPreferences(PREF_NAME, 0).edit()
                .putInt(reqName + VERSION_KEY, version).commit()
        }

        fun unzip(zipFile: File) {
            val zip = ZipFile(zipFile)
            val entries = zip.entries()
            // The folder is a sibling of the archive, named after it without the extension, so
            // "blue.zip" extracts into "blue".
            val destFolder = File(zipFile.parentFile, Pattern.compile(".zip").matcher(zipFile.name).replaceAll(""))
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // Directory entries are skipped; the folders needed come from each file's parent
                // path instead.
                if (!entry.isDirectory) {
                    val outFile = File(destFolder, entry.name)
                    // Entries resolving outside the destination folder are skipped
                    if (outFile.canonicalPath.startsWith(destFolder.canonicalPath + File.separator)) {
                        // Files that already exist are replaced by the archive's copy.
                        if (outFile.exists()) {
                            outFile.delete()
                        }
                        outFile.parentFile!!.mkdirs()
                        outFile.createNewFile()
                        val inputStream = zip.getInputStream(entry)
                        val fileOutputStream = FileOutputStream(outFile)
                        copyStream(inputStream, fileOutputStream)
                        fileOutputStream.close()
                    }
                }
            }
            zip.close()
        }

    }
}
