/*
 * Exports the icon pack into the target directory, creating it if needed. Unlike
 * ClearAndExportJob, it keeps any files already there. Failures show as a long toast on the UI
 * thread.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import android.widget.Toast
import java.io.File
import kotlin.jvm.internal.Ref

class ExportIconsJob(private val targetDir: File, private val activity: MainActivity, private val secondActivity: MainActivity, private val nameRef: Ref.ObjectRef<String>, private val backupDir: File?) {
    suspend fun run() {
        try {
            targetDir.mkdirs()
            MainActivity.exportIconPack(activity, secondActivity, targetDir, nameRef.element, backupDir)
        } catch (ex: Exception) {
            activity.runOnUiThread {
                Toast.makeText(secondActivity, ex.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
