package download

import com.lib.request.Request
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a downloaded body to file off the main thread, reporting progress, then tells every
 * waiting callback: onSuc when the whole body is on disk, onError otherwise (a partly written file
 * is removed, so it is not taken for a finished download later).
 */
class SaveFileTask(
    private val file: File,
    private val response: Response<ResponseBody>,
    private val callbacks: ArrayList<Request.DownloadCallback>,
    private val callback: Request.DownloadCallback
) : Runnable {

    override fun run() {
        notifyResult(save())
    }

    fun save(): Boolean {
        val body = response.body() ?: return false
        return runCatching {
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
                        for (cb in waiting()) cb.onProgress(total, done)
                    }
                }
            }
            true
        }.getOrElse {
            file.delete()
            false
        }
    }

    fun notifyResult(ok: Boolean) {
        for (cb in waiting()) {
            if (ok) cb.onSuc() else cb.onError()
        }
    }

    // The caller's own callback is normally in the shared list already; it is told once.
    private fun waiting(): List<Request.DownloadCallback> =
        if (callbacks.contains(callback)) ArrayList(callbacks) else ArrayList(callbacks) + callback
}
