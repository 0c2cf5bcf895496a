/*
 * Collects the activity's iconConfig flow into a ConfigCollector of kind 0.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity

class CollectUpdatesCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.iconConfig.collect(ConfigCollector(activity, 0))
    }
}
