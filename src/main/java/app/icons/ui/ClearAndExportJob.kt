/*
 * Empties the target directory by deleting and recreating it, then passes it to
 * MainActivity.exportIconPack with the current name held in nameRef. Any exception is shown as a
 * long toast posted to the UI thread.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import android.widget.Toast
import java.io.File
import kotlin.jvm.internal.Ref

class ClearAndExportJob(private val targetDir: File, private val activity: MainActivity, private val secondActivity: MainActivity, private val nameRef: Ref.ObjectRef<String>, private val backupDir: File?) {
    suspend fun run() {
        try {
            if (targetDir.exists()) {
                targetDir.deleteRecursively()
            }
            targetDir.mkdirs()
            // The name is read from nameRef when the export runs, not when the job is built.
            MainActivity.exportIconPack(activity, secondActivity, targetDir, nameRef.element, backupDir)
        } catch (ex: Exception) {
            activity.runOnUiThread {
                Toast.makeText(secondActivity, ex.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
