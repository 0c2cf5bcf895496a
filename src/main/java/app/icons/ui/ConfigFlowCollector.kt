/*
 * Feeds every displayedApps value into a ConfigCollector constructed with argument 1.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity

class ConfigFlowCollector(private val activity: MainActivity) {

    suspend fun collectConfig() {
        activity.displayedApps.collect(ConfigCollector(activity, 1))
    }
}
