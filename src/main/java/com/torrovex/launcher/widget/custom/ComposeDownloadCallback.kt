package com.torrovex.launcher.widget.custom

import android.view.View
import com.lib.request.Request

class ComposeDownloadCallback(
    private val fragment: ComposeClockWeatherBottomDialogFragment,
    private val progress: View,
    private val type: String
) : Request.DownloadCallback {

    override fun onError() {
    }

    override fun onProgress(progress: Long, max: Long) {
    }

    /**
     * Runs on the UI thread, and only while the fragment still has an activity; errors and
     * progress are ignored.
     */
    override fun onSuc() {
        fragment.activity?.runOnUiThread { ComposeClockWeatherReqUtil.getInstall(fragment, progress, type) }
    }
}
