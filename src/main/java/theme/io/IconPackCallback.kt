package theme.io

import com.lib.request.Request
import java.io.File

/**
 * Download of the icon pack a theme names in icon_color_adapter.json: the pack is kept as [file]
 * inside [dir]; a failed download removes the partial file so the next attempt fetches it again.
 */
class IconPackCallback(private val dir: File, private val file: File) : Request.DownloadCallback {
    override fun onSuc() {
        dir.mkdirs()
    }

    override fun onError() {
        if (file.exists()) file.delete()
    }

    override fun onProgress(fileBytes: Long, downloadBytes: Long) {
    }
}
