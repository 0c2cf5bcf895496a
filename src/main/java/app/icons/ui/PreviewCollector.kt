/*
 * Collects flow values for MainActivity according to kind. In kind 0, target must be the activity.
 * In kind 1, target must be the activity and the value an AppEntry or null. Any other kind treats
 * target as a Ref.ObjectRef and ends collection after the first value.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import decoration.render.IconRenderer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import model.AppEntry

/**
 * kind 0 rebuilds the renderer for a pack name, kind 1 previews an app's bitmap, and other kinds
 * keep the value and stop.
 */
class PreviewCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null pack name is ignored, and the current renderer stays.
                val packName = value as String? ?: return
                val activity = target as MainActivity
                activity.renderer.apply {
                    val renderer = IconRenderer(activity)
                    renderer.iconPackName = packName
                    // With no config selected, the title falls back to an empty name.
                    renderer.configName = activity.iconConfig.value?.title ?: ""
                    // Loading finishes before the new renderer is assigned to mutableRenderer.
                    renderer.loadAppFilter(activity)
                    // The activity refreshes before the new renderer is stored, so anything the
                    // refresh reads from renderer.value is still the old one.
                    activity.refresh()
                    // Inside apply, this is activity.renderer, so the new renderer becomes its
                    // value.
                    this.value = renderer
                }
            }
            1 -> {
                val entry = value as AppEntry?
                val activity = target as MainActivity
                // A missing entry or bitmap leaves the preview unchanged.
                if (entry == null || entry.icon == null) return
                activity.binding.icon.setImageBitmap(entry.icon)
                activity.refresh()
            }
            else -> {
                // Keeps the received value and stops the collection
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing ends the upstream collect right after this value, so the ObjectRef
                // holds the first emitted value and the caller has to catch the exception.
                throw kotlinx.coroutines.CancellationException("value taken")
            }
        }
    }
}
