package com.torrovex.launcher.widget.custom

import android.view.View
import com.lib.request.PrefUtils
import com.lib.request.Request

internal class ThumbnailDownloadCallback(
    private val pro: View,
    private val bean: SamsungClockWidgetBean,
    private val ctx: SamsungClockWidgetBottomDialogFragment
) : Request.DownloadCallback {
    override fun onProgress(f: Long, size: Long) {
    }

    /**
     * Unpacks the downloaded <name>.zip into the style's folder. The install step touches views,
     * so it is moved to the UI thread.
     */
    override fun onSuc() {
        val run = Runnable {
            ComposeClockWeatherReqUtil.getInstall(bean, pro, ctx)
        }
        // If the fragment is no longer attached, the activity is null and the install is skipped.
        val activity = ctx.activity ?: return
        PrefUtils.unzip(java.io.File(PrefUtils.getResFile(activity, "parallax_clock_cfg"), bean.name + ".zip"))
        activity.runOnUiThread(run)
    }

    // A failed download hides the progress view again; nothing is installed.
    override fun onError() {
        ctx.activity?.runOnUiThread { pro.visibility = View.GONE }
    }

}
