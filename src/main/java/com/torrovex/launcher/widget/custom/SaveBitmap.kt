/*
 * Writes a bitmap to filePath at quality 100, creating parent folders first, and returns
 * compress's result; an IOException is printed and gives false.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Bitmap
import java.io.File
import java.io.IOException

internal fun saveBitmap(
    filePath: String,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat
): Boolean = try {
    File(filePath).apply {
        parentFile?.mkdirs()
    }.outputStream().buffered().use {
        bitmap.compress(
            format,
            100,
            it
        )
    }
} catch (e: IOException) {
    e.printStackTrace()
    false
}
