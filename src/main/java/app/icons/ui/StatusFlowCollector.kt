package app.icons.ui

import com.galnerel.edit.studio.MainActivity

/**
 * Feeds every statusFlow value into a PackCollector constructed with argument 1.
 */
class StatusFlowCollector(private val activity: MainActivity) {
    suspend fun collectStatus() {
        activity.statusFlow.collect(PackCollector(activity, 1))
    }
}
