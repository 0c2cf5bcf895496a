/*
 * Copies a response body to a file in chunks of up to 8192 bytes, telling every waiting callback
 * the running byte count after each chunk. parse adds a final onSuc to each callback, while save
 * leaves the outcome to its caller, as SharedDownloadFinisher does.
 */
package com.lib.request.util

import com.lib.request.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Writes downloaded bodies to their files (DeferredListTask mode 1, com.ironsource.SharedDownloadFinisher). */
object DownloadParser {
    /**
     * Saves body into file, reporting progress to every waiting callback, then tells each of them
     * onSuc. Throws when the body can't be saved.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parse(file: File, body: ResponseBody, callbacks: ArrayList<Request.DownloadCallback>) {
        save(file, body, callbacks)
        for (cb in ArrayList(callbacks)) cb.onSuc()
    }

    /**
     * Saves body into file, reporting progress to the callbacks. A partly written file is
     * removed, so it is not taken for a finished download later.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun save(file: File, body: ResponseBody, callbacks: List<Request.DownloadCallback>) {
        try {
            // parentFile is null for a bare file name, and then no folders are made.
            file.parentFile?.mkdirs()
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        done += read
                        // A fresh copy of the list is iterated, so a callback that edits the list
                        // cannot break the loop. total is contentLength, which OkHttp gives as -1
                        // when unknown. For a 20000-byte body read in full buffers, the calls are
                        // (20000, 8192), (20000, 16384) and (20000, 20000).
                        for (cb in ArrayList(callbacks)) cb.onProgress(total, done)
                    }
                }
            }
        } catch (e: IOException) {
            file.delete()
            throw e
        }
    }
}
