/*
 * Loads drawables for a space-split bg value into the two holders. With two or more names, the
 * first fills the selected holder and the second the default; any extra names are ignored.
 */
package com.torrovex.launcher.widget.custom

import android.graphics.drawable.Drawable
import java.io.File
import kotlin.jvm.internal.Ref

internal fun loadBackgrounds(
    bgs: List<String>,
    selectedBgDrawable: Ref.ObjectRef<Drawable?>,
    bgDrawable: Ref.ObjectRef<Drawable?>,
    resParentFile: File,
    info: ViewInfo
) {
    if (bgs.size > 1) {
        selectedBgDrawable.element = try {
            Drawable.createFromPath(File(resParentFile, bgs[0]).absolutePath)
        } catch (e: Throwable) {
            null
        }

        bgDrawable.element = try {
            Drawable.createFromPath(File(resParentFile, bgs[1]).absolutePath)
        } catch (e: Throwable) {
            null
        }

    } else {
        // A single name is loaded from the whole bg string; any failure leaves the holder null.
        bgDrawable.element = try {
            Drawable.createFromPath(File(resParentFile, info.bg).absolutePath)
        } catch (e: Throwable) {
            null
        }

    }
}
