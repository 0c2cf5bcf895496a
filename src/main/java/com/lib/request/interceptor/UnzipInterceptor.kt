/*
 * Replaces zip-packed response bodies with the text of the first entry in the archive. When the
 * Za-Res-Type header is zip, intercept buffers the body and writes it to a temporary .zip under
 * the external files dir. It rejects entries whose paths escape the res/<time> folder, calls
 * PrefUtils.unzip, reads the first entry from that folder and then deletes the folder. Other
 * responses pass through unchanged, and context must be set first.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.zip.ZipException
import java.util.zip.ZipFile

class UnzipInterceptor : Interceptor {
    lateinit var context: Context
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())
        val body = response.body
        if (body != null) {
            val resType = response.headers["Za-Res-Type"]
            if (resType == "zip") {
                val source = body.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val bytes = source.readByteArray()
                // Stays empty unless the first entry is read, so any failure or an archive with no
                // entries yields an empty body.
                var resString = ""
                val byteArrayInputStream = ByteArrayInputStream(bytes)


                val externalFilesDir =
                    context.getExternalFilesDir(null)
                // The current time, formatted for the default locale, names both the zip file and
                // the folder its entry is read from.
                val time = DateFormat.getTimeInstance().format(System.currentTimeMillis())
                val tmpFile = File(File(externalFilesDir, "res"), time + ".zip")
                if (tmpFile.exists()) {
                    tmpFile.delete()
                }
                tmpFile.parentFile?.mkdirs()
                tmpFile.createNewFile()
                var zipFile: ZipFile? = null
                try {
                    FileOutputStream(tmpFile).use { PrefUtils.copyStream(byteArrayInputStream, it) }
                    val requestedFile = File(externalFilesDir!!.path + "/res/$time")
                    val file = ZipFile(tmpFile).also { zipFile = it }
                    for (entry in file.entries().toList()) {
                        if (!isInsideFolder(requestedFile, entry.name)) {
                            throw ZipException("Entry outside target folder: " + entry.name)
                        }
                    }
                    PrefUtils.unzip(tmpFile)
                    if (file.entries().hasMoreElements()) {
                        val zipEntry = file.entries().nextElement()
                        val entryName = zipEntry.name

                        val resFile = File(requestedFile, entryName)
                        resString = PrefUtils.readFileText(resFile)

                        PrefUtils.deleteRecursively(requestedFile)
                    }
                } catch (e: Exception) {
                    // Extraction failed: the body is replaced with whatever text was read so far.
                } finally {
                    runCatching { zipFile?.close() }
                    runCatching { tmpFile.delete() }
                }
                // The new body keeps the original content type, because the original source was
                // read to the end above.
                response =
                    response.newBuilder().body(resString.toResponseBody(body.contentType())).build()
            }
        }
        return response
    }

    /**
     * Compares canonical paths, so a name like ../x resolves outside base and fails, while base
     * itself or anything under it passes. The added separator stops a sibling such as base
     * /d/res/t with entry ../tx, which gives /d/res/tx, from matching by prefix.
     */
    private fun isInsideFolder(base: File, name: String): Boolean {
        val basePath = base.canonicalPath
        val targetPath = File(base, name).canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    companion object
}
