/*
 * Ends a sub config editing session under configs/<configName>. With writeIconConfig set, it saves
 * the whole sub config list to sub_configs.json and the current iconConfig to the sub config's own
 * file. Otherwise it drops the current sub config from the list, rewrites sub_configs.json and
 * deletes that file. In both cases the renderer's cache entry for the key is dropped first. If a
 * main config was saved, it is restored and the preview selection is reset.
 */
package app.icons.ui

import android.graphics.drawable.AdaptiveIconDrawable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.SubConfigs
import java.io.File
import java.util.ArrayList

class SaveSubConfigsCoroutine(private val activity: MainActivity, private val writeIconConfig: Boolean) {
    operator fun invoke() {
        // Removing the cached entry for this key keeps a later lookup from reusing it.
        activity.renderer.value.configCache.remove(activity.currentSubConfig.value?.key)
        if (this.writeIconConfig) {
            val subConfigs = activity.subConfigs.value
            val configs = activity.currentSubConfig.value!!
            val config = activity.iconConfig.value!!
            File(
                File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    activity.configName
                ), "sub_configs.json"
            ).run {
                if (this.exists()) this.delete()
                // Creates the config folder if it is missing; the sub config file below is written
                // into the same folder.
                this.parentFile?.mkdirs()
                this.createNewFile()
                this.writeText(GsonBuilder().setPrettyPrinting().create()
                    .toJson(subConfigs))
            }
            File(
                File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    activity.configName
                ), configs.name
            ).run {
                if (this.exists()) this.delete()
                this.createNewFile()
                this.writeText(GsonBuilder().setPrettyPrinting().create().toJson(config))
            }
        } else {
            // A new list is assigned rather than changing the old one. remove drops the first
            // element equal to the current sub config and leaves the list unchanged if none
            // matches.
            activity.subConfigs.value = ArrayList<SubConfigs>().apply {
                this.addAll(activity.subConfigs.value)
                this.remove(activity.currentSubConfig.value)
            }
            val subConfigs = activity.subConfigs.value
            val configs = activity.currentSubConfig.value!!
            File(
                File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    activity.configName
                ), "sub_configs.json"
            ).run {
                if (this.exists()) this.delete()
                this.parentFile?.mkdirs()
                this.writeText(Gson().toJson(subConfigs))
            }
            File(
                File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    activity.configName
                ), configs.name
            ).run {
                if (this.exists()) this.delete()
            }
        }
        // Return to the main config that was active before the sub config was opened
        if (activity.savedIconConfig != null) {
            activity.iconConfig.value = activity.savedIconConfig!!
            activity.savedIconConfig = null
            activity.selectedPosition = 0
            // Selects the first app with an adaptive icon or a drawable-map entry, or null if none
            // matches.
            activity.selectedApp.value = activity.apps.value.firstOrNull {
                it.drawable is AdaptiveIconDrawable || activity.renderer.value.getDrawableMap().containsKey(it.componentName.toString())
            }
            activity.refresh()
        }
    }
}
