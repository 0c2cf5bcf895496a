/*
 * Copies a widget archive from the theme folder into the app's config-res location, unzips it into
 * the target directory, then fires the widget's callback.
 */
package theme.io

import androidx.appcompat.app.AppCompatActivity
import app.image.IconShapePrefs
import com.lib.request.PrefUtils
import java.io.File
import java.util.concurrent.Callable

class WidgetCopyTask(
    private val activity: AppCompatActivity,
    private val widgetType: String,
    private val widgetName: String,
    private val widgetZip: File,
    private val widgetName2: File,
    private val callback: WidgetCallback
) : Callable<Unit> {

    /**
     * The callback runs only after the copy and the unzip both return; if either throws, it is not
     * reached.
     */
    override fun call() {
        val dest =
            PrefUtils.getConfigResFile(activity, widgetType, widgetName)
        IconShapePrefs.copyFile(File(widgetZip, widgetName), dest)
        IconShapePrefs.unzipTo(dest, widgetName2.absolutePath)
        callback.invoke()
    }
}
