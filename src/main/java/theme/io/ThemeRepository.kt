/*
 * Applies a theme's extras from its folder, read from icon_color_adapter.json. It broadcasts the
 * theme's icon pack when that pack is already unpacked, then makes sure each configured widget's
 * resource exists. A widget whose resource is present gets its WidgetCallback invoked at once.
 * Otherwise the callback is handed to a DownloadCallback for http URLs or to a WidgetCopyTask for
 * files inside the theme folder.
 */
package theme.io

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.util3.ImageLoadLauncher
import app.wallpaper.util.hasConfigFile
import com.android.customization.picker.data.bean.WidgetApplyInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.PrefUtils
import com.lib.request.Request
import org.json.JSONObject
import java.io.File

object ThemeRepository {

    @JvmField
    val widgetLiveData =
        MutableLiveData<Any>()

    @JvmStatic
    fun loadWidgets(
        context: AppCompatActivity,
        themePath: String,
        themeName: String
    ) {
        val themeDir = File(themePath, themeName)
        val bitmapView = File(themeDir, "icon_color_adapter.json")

        // A theme without this file gets neither icon pack nor widgets.
        if (!bitmapView.exists()) return

        val textJson = bitmapView.readText(Charsets.UTF_8)

        // A malformed file throws here, outside the try below, so the error reaches the caller.
        val jsonObject = JSONObject(textJson)
        // The theme's icon pack, unpacked under the pack's file name (IconPackCallback), is applied
        // as the style picker's 3D packs are.
        val packName = jsonObject.optString("icon_pack_url").split("/").last().split(".")[0]
        // The pack name is the last path segment up to its first dot, e.g. packs/neon.zip gives
        // neon; the broadcast is limited to this app's package.
        if (hasConfigFile(context, packName)) {
            context.sendBroadcast(Intent("apply_icon_pack").setPackage(context.packageName).putExtra("extra_icon_pack", packName))
        }
        val string = jsonObject.optString("widget_cfgs")

        // Any exception here, such as a null entry hitting !!, is dropped and stops the remaining
        // widgets; widgets already handled keep what was started.
        try {
            val infos =
                Gson().fromJson<MutableList<WidgetApplyInfo?>>(
                    string,
                    object : TypeToken<MutableList<WidgetApplyInfo?>>() {}.type
                )
            for (i in 0 until infos.size) {
                val info = infos[i]!!
                val info_widget_path = info.widgetType
                val info_widget_name = info.widgetName
                val download_url = info.download_url
                val file = PrefUtils.getConfigResFile(
                    context, info_widget_path, info_widget_name
                )
                val widgetCallback = WidgetCallback(
                    context, info_widget_path,
                    info_widget_name, download_url
                )

                if (!file.exists()) {
                    if (download_url.startsWith("http")) {
                        // The archive goes beside `file` and is unzipped into it, as the copy below.
                        val zip = File(file.path + ".zip")
                        val callback: DownloadCallback =
                            DownloadCallback(widgetCallback, zip, file)
                        Request.downloadRes(context, download_url, zip, callback)
                    } else {
                        val origin = File(themeDir, download_url)
                        // A local path is used only if the file exists and resolves inside
                        // themeDir, so a value like ../other is skipped and that widget is left
                        // without its resource.
                        if (origin.exists() && isWithin(themeDir, origin)) {
                            ImageLoadLauncher.launch(
                                WidgetCopyTask(
                                    context,
                                    info_widget_path,
                                    download_url,
                                    themeDir,
                                    file,
                                    widgetCallback
                                )
                            )
                        }
                    }
                } else {
                    // The resource is already present, so the callback runs at once on this
                    // thread.
                    widgetCallback.invoke()
                }
            }
        } catch (ignored: Exception) {

        }
    }

    private fun isWithin(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        // Canonical paths resolve .. and links. Appending the separator stops a sibling such as
        // /themes/ab from matching /themes/a, and themeDir itself does not count as within it.
        return filePath.startsWith(basePath + File.separator)
    }
}
