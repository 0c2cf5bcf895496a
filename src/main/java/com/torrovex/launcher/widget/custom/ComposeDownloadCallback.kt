package com.torrovex.launcher.widget.custom

import android.view.View
import com.lib.request.PrefUtils
import com.lib.request.Request

class ComposeDownloadCallback(
    private val fragment: ComposeClockWeatherBottomDialogFragment,
    private val progress: View,
    private val type: String
) : Request.DownloadCallback {

    // A failed download hides the progress view again; nothing is installed.
    override fun onError() {
        fragment.activity?.runOnUiThread { progress.visibility = View.GONE }
    }

    override fun onProgress(progress: Long, max: Long) {
    }

    /**
     * Unpacks the downloaded <type>.zip into the style's folder, then installs it on the UI
     * thread, only while the fragment still has an activity; progress is ignored.
     */
    override fun onSuc() {
        val activity = fragment.activity ?: return
        PrefUtils.unzip(PrefUtils.getConfigResFile(activity, "compose_widget", "$type.zip"))
        activity.runOnUiThread { ComposeClockWeatherReqUtil.getInstall(fragment, progress, type) }
    }
}
