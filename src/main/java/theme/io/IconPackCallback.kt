/*
 * Download listener that unpacks a finished icon pack and discards a failed one.
 */
package theme.io

import app.image.IconShapePrefs
import com.lib.request.Request
import java.io.File

/**
 * Download of the icon pack a theme names in icon_color_adapter.json: the pack's zip [file] is
 * unpacked into [dir], the configs folder where the launcher's loadIconPack reads it (the theme's
 * Apply applies it, ThemeRepository.loadWidgets); a failed download removes the partial file so
 * the next attempt fetches it again.
 */
class IconPackCallback(private val dir: File, private val file: File) : Request.DownloadCallback {
    override fun onSuc() {
        IconShapePrefs.unzipTo(file, dir.path)
    }

    override fun onError() {
        // Deleting the file only when it exists skips the case where the download wrote nothing.
        if (file.exists()) file.delete()
    }

    override fun onProgress(fileBytes: Long, downloadBytes: Long) {
    }
}
