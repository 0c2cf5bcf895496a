/*
 * Loads the icon config chosen by activity.configName, builds an IconRenderer for it and fills
 * activity.apps with the launcher activities of the current user. The config comes from one of
 * three sources. A name in HomeActivity.PACK_NAMES uses a bundled preset folder in assets. An
 * empty name uses the bundled config.json. Any other name uses a saved config plus its sub
 * configs. The renderer step reads iconConfig.value!!.title, so each branch must first leave a
 * non-null config in iconConfig.
 */
package app.icons.ui

import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.graphics.drawable.Drawable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.IconConfig
import com.galnerel.edit.studio.bean.SubConfigs
import app.wallpaper.util.iconsConfigPath
import app.wallpaper.util.loadConfigOrDefault
import model.AppEntry
import decoration.render.IconRenderer
import app.util3.UiUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class LoadIconPackJob(private val activity: MainActivity) {
    fun run() {
        // Preset pack: parse <name>/configs.json from assets and force its title to the pack name.
        // Setting isPresetPack makes ToolbarClickListener refuse to apply it.
        if (activity.configName in HomeActivity.PACK_NAMES) {
            val inputStream = activity.assets.open(activity.configName + "/configs.json")
            val s = BufferedReader(
                InputStreamReader(inputStream, Charsets.UTF_8),
                8192
            ).use { it.readText() }
            val gson = Gson()
            val fromJson: IconConfig = gson.fromJson(s, IconConfig::class.java)
            activity.iconConfig.value = fromJson
            activity.iconConfig.value!!.title = activity.configName
            activity.isPresetPack = true
        } else if (activity.configName.length == 0) {
            val inputStream = activity.assets.open("config.json")
            val s = BufferedReader(
                InputStreamReader(inputStream, Charsets.UTF_8),
                8192
            ).use { it.readText() }
            val gson = Gson()
            val fromJson: IconConfig = gson.fromJson(s, IconConfig::class.java)
            activity.iconConfig.value = fromJson
            activity.configName = "IconPack"
            activity.isPresetPack = true
        } else {
            // Saved pack: loadConfigOrDefault supplies the config and its title is overwritten
            // with the name. The sub_configs.json beside it is parsed into subConfigs, and a
            // missing file gives an empty list.
            val config = loadConfigOrDefault(activity, activity.configName)
            config.title = activity.configName
            activity.iconConfig.value = config
            val updater = activity.subConfigs
            val packName = activity.configName
            val subConfigsPath = iconsConfigPath(activity) + "/" + packName + "/sub_configs.json"
            val file = File(subConfigsPath)
            var configs: List<SubConfigs> = emptyList()
            if (file.exists()) {
                // A broken sub config file leaves the list empty
                runCatching {
                    val json = file.readText(Charsets.UTF_8)
                    val listType = object : TypeToken<List<SubConfigs>>() {}.type
                    configs = Gson().fromJson(json, listType)
                }
            }
            // Assigned in this branch even when empty, so the sub configs of a previously loaded
            // pack are replaced.
            updater.value = configs.toMutableList()
        }
        activity.iconConfig.value!!.title
        // The renderer gets the config title and its icon pack name, or an empty string when that
        // is unset. It loads the app filter before it is published.
        activity.renderer.value =
            IconRenderer(activity).apply {
                configName = activity.iconConfig.value!!.title
                iconPackName = activity.iconConfig.value?.iconPack ?: ""
                loadAppFilter(activity)
            }
        val apps = activity.apps
        // Passing null as the package asks LauncherApps for launcher activities of every package
        // for the calling user.
        val activityList = activity.getSystemService(LauncherApps::class.java)!!.getActivityList(null, Process.myUserHandle())
        for (entry in activityList) {
            val label = entry.label.toString()
            val densityDpi = activity.resources.configuration.densityDpi
            // From API 26, the icon resource is inflated from its XML (an adaptive icon gives an AdaptiveIconDrawable). Any
            // failure, such as a non-XML icon, falls back to the density-specific icon.
            val drawable: Drawable = if (UiUtils.isAtLeastApi33 || UiUtils.isAtLeastApi26) {
                try {
                    val icon = entry.applicationInfo.icon
                    val res = activity.packageManager.getResourcesForApplication(entry.applicationInfo.packageName)
                    Drawable.createFromXml(res, res.getXml(icon))
                } catch (e: Exception) {
                    entry.getIcon(densityDpi)
                }
            } else {
                entry.getIcon(densityDpi)
            }
            val bitmap = UiUtils.drawableToBitmap(drawable, activity)
            drawable.toString()
            val packageName = entry.applicationInfo.packageName
            val appEntry = AppEntry(
                label,
                bitmap,
                packageName,
                Process.myUserHandle(),
                Intent().apply { component = entry.componentName; action = Intent.ACTION_MAIN },
                entry.componentName
            )
            // The source drawable is kept beside the bitmap because MainClickListener tests it for
            // AdaptiveIconDrawable.
            appEntry.drawable = drawable
            // The value is rebuilt through a LinkedHashSet, so a new entry equal to an existing
            // one is dropped and first-seen order is kept. The list is republished once per app.
            // Starting from an empty list, 3 distinct apps publish lists of size 1, 2 and 3.
            apps.value = LinkedHashSet(apps.value + appEntry).toList()
        }
    }
}
