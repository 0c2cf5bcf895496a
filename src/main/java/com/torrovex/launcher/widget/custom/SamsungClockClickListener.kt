/*
 * Handles a tap on a Samsung clock style. If the style's folder under parallax_clock_cfg exists,
 * its name is saved as the widget's type, applied to samsungClockView, and the dialog closes;
 * otherwise a download starts.
 */
package com.torrovex.launcher.widget.custom

import android.view.View
import com.lib.request.PrefUtils
import com.lib.request.Request
import java.io.File

class SamsungClockClickListener(
    val progressView: View,
    val widgetBean: SamsungClockWidgetBean,
    val fragment: SamsungClockWidgetBottomDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tap is ignored while the fragment has no context, so the requireContext calls below
        // cannot throw.
        val context = fragment.context ?: return
        val ctx = fragment.requireContext()
        val resFile = PrefUtils.getResFile(ctx, "parallax_clock_cfg")
        val destFile = File(resFile, widgetBean.name)
        // A missing folder (the one SamsungClockView reads) starts the download of <name>.zip,
        // which ThumbnailDownloadCallback unpacks, and returns; the type is applied only when the
        // folder already exists.
        if (!destFile.isDirectory) {
            progressView.visibility = View.VISIBLE
            Request.downloadResource(
                context,
                widgetBean.zip_url,
                File(resFile, widgetBean.name + ".zip"),
                ThumbnailDownloadCallback(progressView, widgetBean, fragment)
            )
            return
        }
        val name = widgetBean.name
        val context2 = fragment.requireContext()
        val widgetId = (fragment.samsungClockView as BasicWidget).widgetId
        ColorWidgetBean.setWidgetType(context2, widgetId, name)
        fragment.samsungClockView.updateType(name)
        // Only this path closes the dialog; the download path returns and leaves it open.
        fragment.dismiss()
    }
}
