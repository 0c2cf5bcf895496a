/*
 * Decides for each file, so a listing such as File.listFiles(filter) keeps only matches. The
 * extension is lowercased first, so photo.PNG passes, while folders and every kind other than 0
 * are rejected.
 */
package app.editor.file

import java.io.File
import java.io.FileFilter
import java.util.Locale

/**
 * Picks the files a folder listing shows. Kind 0: image files (png, jpg, jpeg, webp), the icon
 * studio's textures and decorations.
 */
class IconFileFilter(private val kind: Int) : FileFilter {

    override fun accept(file: File): Boolean = when (kind) {
        0 -> file.isFile && file.extension.lowercase(Locale.ROOT) in IMAGE_EXTENSIONS
        else -> false
    }

    private companion object {
        val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "webp")
    }
}
