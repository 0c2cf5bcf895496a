/*
 * Creates a typeface from the text_font file under resParentFile, returning null on any error.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.Typeface
import java.io.File

internal fun loadTypeface(resParentFile: File, info: ViewInfo) = try {
    Typeface.createFromFile(File(resParentFile, info.text_font))
} catch (e: Throwable) {
    null
}
