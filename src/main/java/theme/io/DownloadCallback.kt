package theme.io

import com.lib.request.Request

/** A theme widget's download: once it has arrived, the widget callback runs. */
class DownloadCallback(private val callback: WidgetCallback) : Request.DownloadCallback {
    override fun onSuc() {
        callback.invoke()
    }

    override fun onError() {
    }

    override fun onProgress(fileBytes: Long, downloadBytes: Long) {
    }
}
