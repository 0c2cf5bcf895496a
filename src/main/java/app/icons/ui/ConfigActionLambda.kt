/*
 * Runs one callback chosen by kind. Kind 0 opens a per-app sub config in MainActivity for a chosen
 * AppEntry. Kind 1 renames a decoration from a chosen OptionsItem. Any other kind applies an icon
 * pack DocumentFile chosen in LogoBottomSheet. The target and the argument are cast to the types
 * each kind expects, so a mismatched pairing throws ClassCastException. The main config is copied
 * into savedIconConfig before a sub config replaces iconConfig, and SaveSubConfigsCoroutine later
 * puts it back.
 */
package app.icons.ui

import android.app.ProgressDialog
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import app.editor.ui.DecorationConfigFragment
import app.editor.ui.LogoBottomSheet
import app.editor.ui.LogoImportJob
import app.editor.ui.OptionsItem
import app.network.AppUtils
import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.SubConfigs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.AppEntry
import app.wallpaper.util.loadIconConfig
import java.io.File

class ConfigActionLambda(
    private val target: Any,
    private val kind: Int,
) : (Any) -> Any {
    override operator fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val entry = arg as AppEntry
                val activity = target as MainActivity
                val component = entry.componentName
                // The sub config key is the first non-empty drawable-map name for the component,
                // else the package and class joined by an underscore, e.g. com.example and
                // com.example.Main give com.example_com.example.Main.
                val appName =
                    activity.renderer.value.getDrawableMap()[component.toString()]?.firstOrNull()
                        ?.takeIf { it.isNotEmpty() }
                        ?: (component.packageName + "_" + component.className)
                val configs = activity.subConfigs.value.firstOrNull { it.key == appName }
                // Keep the main config so it can be restored after editing the sub config
                activity.savedIconConfig = activity.iconConfig.value?.deepCopy()
                val selected = if (configs != null) {
                    activity.iconConfig.value = loadIconConfig(
                        activity,
                        activity.configName,
                        configs.name
                    )
                        ?: activity.iconConfig.value!!.deepCopy()
                    configs
                } else {
                    // For that example the new file is
                    // sub_configs_com.example_com.example.Main.json; the entry is appended to a
                    // fresh list so subConfigs receives a new value.
                    val configName = "sub_configs_" + appName + ".json"
                    val newSub = SubConfigs(appName, configName)
                    val list = mutableListOf<SubConfigs>()
                    list.addAll(activity.subConfigs.value)
                    list.add(newSub)
                    activity.subConfigs.value = list
                    activity.iconConfig.value = activity.iconConfig.value!!
                    newSub
                }
                activity.currentSubConfig.value = selected
                activity.selectedApp.value = entry
                // Shows the custom icon panel and hides the options panel while the selected app
                // is edited.
                activity.binding.customIcon.visibility = View.VISIBLE
                activity.binding.options.visibility = View.GONE
            }
            1 -> {
                val item = arg as OptionsItem
                val fragment = target as DecorationConfigFragment
                // Renames the decoration in place, then broadcasts so icons update and redraws the
                // whole list.
                fragment.decoration.name = item.name
                AppUtils.sendUpdateIconsBroadcast(fragment.requireContext())
                fragment.decorationListAdapter.notifyDataSetChanged()
            }
            else -> {
                val model = arg as DocumentFile
                val sheet = target as LogoBottomSheet
                // The label shows the file name without its last extension.
                sheet.binding.label.text = "当前IconPack: " + model.name!!.substringBeforeLast(".")
                // An entry named Default clears iconPack instead of loading a pack.
                if (model.name == "Default") {
                    val activity = sheet.context as MainActivity
                    val config = (sheet.context as MainActivity).iconConfig.value!!
                    activity.iconConfig.value = config.copy(iconPack = "")
                } else {
                    val name = model.name!!.substringBeforeLast(".")
                    // The pack archive and its extracted folder share the pack directory path,
                    // with the archive adding .zip.
                    val file =
                        File(AppUtils.getIconPackDir(sheet.requireContext(), name) + ".zip")
                    val iconsDir = File(AppUtils.getIconPackDir(sheet.requireContext(), name))
                    // The indeterminate dialog cannot be cancelled; the import runs on the IO
                    // dispatcher in the sheet's lifecycle scope and is handed the dialog.
                    val dlg = ProgressDialog.show(sheet.requireContext(), "请稍候", "正在加载图标包...", true, false)
                    sheet.lifecycleScope.launch(Dispatchers.IO) {
                        LogoImportJob(iconsDir, sheet, model, file, dlg, name).run()
                    }
                }
            }
        }
        // The result is always Unit, so callers use this only for its effects.
        return Unit
    }
}
