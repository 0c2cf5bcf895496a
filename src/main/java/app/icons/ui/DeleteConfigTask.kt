/*
 * Deletes the saved folder for one icon config, found by its title under icon_studio/configs in
 * the app's external files directory.
 */
package app.icons.ui

import android.content.Context
import com.galnerel.edit.studio.bean.IconConfig
import java.io.File

class DeleteConfigTask(private val context: Context, private val config: IconConfig) {
    fun delete() {
        val path = context.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs"
        val file = File(path, config.title)
        if (file.exists()) {
            file.deleteRecursively()
        }
    }
}
