/*
 * Decides whether a chosen widget style can be applied from local data or must be downloaded. It
 * first deletes the type's resource file. A bundled preview or a non-empty local config saves the
 * choice, then applies it on the main thread. Otherwise a stale archive is removed, the progress
 * view is shown, and a download starts with a DownloadSuccessCallback that carries the dialog,
 * view, name, adapter and position for later. File and preference work runs on the caller's
 * dispatcher, and view changes switch to Dispatchers.Main.
 */
package app.download

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feedback.AppUtils
import app.util.StringUtils
import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean
import com.welrovan.util.ResultUtils
import com.lib.request.PrefUtils
import com.lib.request.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun loadWidget(view: RecyclerView, fragment: WidgetPickerDialog, bean: ClockFreeStyleBean, themeName: String, adapter: ThemeAdapter, position: Int, itemView: View) {
    val context = view.context
    // Config location keyed by the dialog's type and the bean's name.
    val zipPathFile = PrefUtils.getConfigResFile(context, fragment.type, bean.name)
    if (fragment.type.isNotEmpty()) {
        val resFile = PrefUtils.getResFile(context, fragment.type)
        if (resFile.isFile) {
            try {
                // File.delete returns false for a missing file; the catch covers exceptions such
                // as SecurityException.
                resFile.delete()
            } catch (ignore: Exception) {
            }
        }
    }
    // A bundled preview or a non-empty config file applies the widget at once and moves the
    // selection.
    if (bean.previewId > 0 || (zipPathFile.exists() && zipPathFile.length() != 0L)) {
        AppUtils.saveWidgetType(fragment.requireContext(), fragment.themeIndex, themeName)
        AppUtils.saveWidgetCategory(fragment.requireContext(), fragment.themeIndex, fragment.type)
        withContext(Dispatchers.Main) {
            fragment.composeWidgetView.setWidgetConfig(themeName)
            // The old row is notified before selectedPosition changes so both rows redraw.
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedPosition = position
            adapter.notifyItemChanged(position)
        }
    } else {
        if (zipPathFile.exists() && zipPathFile.length() != 0L) {
            AppUtils.saveWidgetType(fragment.requireContext(), fragment.themeIndex, themeName)
            AppUtils.saveWidgetCategory(fragment.requireContext(), fragment.themeIndex, fragment.type)
            withContext(Dispatchers.Main) {
                fragment.composeWidgetView.setWidgetConfig(themeName)
            }
        } else {
            // Not available locally: clear leftovers and download it
            val zipFile = StringUtils.concat(zipPathFile.absolutePath, ".zip")
            try {
                // Removes a partial archive so the download writes a fresh file.
                File(zipFile).delete()
            } catch (ignore: Exception) {
            }
            ResultUtils.logMessage(zipPathFile.absolutePath)
            withContext(Dispatchers.Main) {
                itemView.visibility = View.VISIBLE
            }
            val downloadSuccessCallback = DownloadSuccessCallback(fragment, itemView, themeName, adapter, position)
            // The archive goes beside the style's folder; the widget unpacks it (ResourceDownloadTask).
            Request.downloadResource(context, bean.download_url, File(zipFile), downloadSuccessCallback)
        }
    }
}
