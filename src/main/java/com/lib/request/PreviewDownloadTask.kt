package com.lib.request

import android.content.Context
import android.view.View
import com.welrovan.oreo.R
import java.io.File

/**
 * Downloads a preview zip (url) next to dir and unpacks it into dir, then shows each view that
 * setPreview queued for this url and still waits for it. The same job as kind 7 of
 * com.android.customization.model.color.ColorTaskRunnable, whose other kinds (colour section,
 * ad SDK, bitmap scaling) keep that file out of the build for now.
 */
class PreviewDownloadTask(private val url: String, private val dir: File, private val context: Context) : Runnable {
    override fun run() {
        val saved = runCatching { PrefUtils.downloadZip(url, dir.path) }.isSuccess
        synchronized(Request.pendingPreviews) {
            if (saved) {
                Request.pendingPreviews[url]?.forEach { ref ->
                    val view = ref.get()
                    // Views rebound to another url since they were queued are skipped.
                    if (view != null && view.getTag(R.id.preview_tag_id) == url) {
                        previewFile(view)?.let { Request.setLocalPreview(context, view, it) }
                    }
                }
            }
            // Each url's waiting views are served once; a failed download lets the next
            // setPreview try again.
            Request.pendingPreviews.remove(url)
        }
    }

    private fun previewFile(view: View): File? {
        val path = view.getTag(R.id.preview_tag_file_path) as? String ?: return null
        if (path.lastIndexOf(".") <= 0) return null
        val base = path.substring(0, path.lastIndexOf("."))
        return listOf(".png", ".jpg", ".jpeg", ".svg", ".9.png").map { File(base + it) }.firstOrNull { it.exists() }
    }
}
