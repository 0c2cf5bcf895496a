/*
 * Unzips a finished widget download into its folder and then notifies the WidgetCallback.
 */
package theme.io

import app.image.IconShapePrefs
import com.lib.request.Request
import java.io.File

/** A theme widget's download: once it has arrived, it is unzipped into dir and the widget callback runs. */
class DownloadCallback(private val callback: WidgetCallback, private val zip: File, private val dir: File) :
    Request.DownloadCallback {
    override fun onSuc() {
        // The unzip runs first, so the files are already in place when the widget views are told.
        IconShapePrefs.unzipTo(zip, dir.absolutePath)
        callback.invoke()
    }

    override fun onError() {
    }

    override fun onProgress(fileBytes: Long, downloadBytes: Long) {
    }
}
