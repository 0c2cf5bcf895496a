/*
 * Draws the selected app's icon with the current config into the preview view and returns early
 * when no app is selected.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import java.util.ArrayList

class PreviewRenderer(private val activity: MainActivity) {
    fun render() {
        val entry = activity.selectedApp.value ?: return
        // While savedIconConfig is set, an empty sub-config list is passed in place of subConfigs.
        val bitmap = activity.renderer.value.createIconBitmap(
            activity,
            entry.drawable,
            entry.componentName,
            false,
            activity.iconConfig.value!!,
            if (activity.savedIconConfig != null) ArrayList() else activity.subConfigs.value
        )
        activity.runOnUiThread {
            activity.binding.icon.setImageBitmap(bitmap)
        }
    }
}
