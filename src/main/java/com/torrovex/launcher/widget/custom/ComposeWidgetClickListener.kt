/*
 * Handles a tap on a compose widget style. A style with an empty download URL, or one whose folder
 * already exists, is saved as this widget's type through ColorWidgetBean.setWidgetType and applied
 * to composeWidgetView. Otherwise a Loading toast and the progress view are shown, and <name>.zip
 * is downloaded, with ComposeDownloadCallback handling the result.
 */
package com.torrovex.launcher.widget.custom

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.lib.request.PrefUtils
import com.lib.request.Request
import java.io.File

class ComposeWidgetClickListener(
    val widgetBean: ComposeWidgetBean,
    val fragment: ComposeClockWeatherBottomDialogFragment,
    val recyclerView: RecyclerView,
    val progressView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        val name = widgetBean.name
        // An empty download_url skips any folder check: the style is applied at once and the
        // dialog closes.
        if (widgetBean.download_url.isEmpty()) {
            val context = fragment.requireContext()
            val widgetId = (fragment.composeWidgetView as BasicWidget).widgetId
            ColorWidgetBean.setWidgetType(context, widgetId, name)
            fragment.composeWidgetView.updateType(name)
            fragment.dismiss()
        } else {
            val destFile = PrefUtils.getConfigResFile(
                recyclerView.context,
                "compose_widget",
                widgetBean.name
            )
            // The style is the folder ConfigBeanLoader reads; it comes as <name>.zip beside it,
            // which ComposeDownloadCallback unpacks.
            if (!destFile.isDirectory) {
                Toast.makeText(recyclerView.context, "Loading", Toast.LENGTH_SHORT).show()
                progressView.visibility = View.VISIBLE
                Request.downloadResource(
                    recyclerView.context,
                    widgetBean.download_url,
                    File(destFile.path + ".zip"),
                    ComposeDownloadCallback(fragment, progressView, name)
                )
            } else {
                // The folder is already present, so the style is applied directly; unlike the
                // empty-URL branch, the dialog stays open.
                val context2 = fragment.requireContext()
                val widgetId2 = (fragment.composeWidgetView as BasicWidget).widgetId
                ColorWidgetBean.setWidgetType(context2, widgetId2, name)
                fragment.composeWidgetView.updateType(name)
            }
        }
    }
}
