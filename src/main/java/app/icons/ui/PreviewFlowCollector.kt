package app.icons.ui

import com.galnerel.edit.studio.MainActivity

/**
 * Feeds every selectedApp value into a PreviewCollector constructed with argument 1.
 */
class PreviewFlowCollector(private val activity: MainActivity) {
    suspend fun collectPreview() {
        activity.selectedApp.collect(PreviewCollector(activity, 1))
    }
}
