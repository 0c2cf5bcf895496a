/*
 * Wraps iconConfig in MappingFlow, skips consecutive duplicates, and collects the rest into a
 * PreviewCollector with argument 0.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import kotlinx.coroutines.flow.distinctUntilChanged

class IconFlowCollector(private val activity: MainActivity) {
    suspend fun collectFlow() {
        MappingFlow(activity.iconConfig).distinctUntilChanged().collect(PreviewCollector(activity, 0))
    }
}
