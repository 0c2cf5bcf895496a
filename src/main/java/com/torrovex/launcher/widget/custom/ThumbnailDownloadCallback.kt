package com.torrovex.launcher.widget.custom

import android.view.View
import com.lib.request.Request

internal class ThumbnailDownloadCallback(
    private val pro: View,
    private val bean: SamsungClockWidgetBean,
    private val ctx: SamsungClockWidgetBottomDialogFragment
) : Request.DownloadCallback {
    override fun onProgress(f: Long, size: Long) {
    }

    /**
     * The install step touches views, so it is moved to the UI thread.
     */
    override fun onSuc() {
        val run = Runnable {
            ComposeClockWeatherReqUtil.getInstall(bean, pro, ctx)
        }
        // If the fragment is no longer attached, the activity is null and the install is skipped.
        ctx.activity?.runOnUiThread(run)
    }

    override fun onError() {
    }

}
