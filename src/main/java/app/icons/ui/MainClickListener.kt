/*
 * Handles two buttons on MainActivity, chosen by type. Type 0 opens the create dialog. Any other
 * type steps selectedApp through displayedApps to the next entry that has an adaptive icon or a
 * key in the renderer's drawable map. nextClickCount caps the stepping and resets on wrap-around
 * or after 5 steps.
 */
package app.icons.ui

import android.view.View
import com.galnerel.edit.studio.MainActivity
import android.graphics.drawable.AdaptiveIconDrawable

class MainClickListener(private val activity: MainActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.showCreateDialog("新建 IconPack")
            }
            else -> {
                // Example: with 3 displayed apps, three forward steps bring the counter to 3, and
                // later clicks return here until the counter drops below 3.
                if (activity.apps.value.isEmpty() || activity.nextClickCount >= activity.displayedApps.value.size || activity.nextClickCount >= 5) {
                    return
                }
                // Select the next matching app after the current one, falling back to the first match
                val list = activity.displayedApps.value
                // indexOf gives -1 when selectedApp is null or not in the list, so the search then
                // starts at index 0.
                val nextEntry = list.subList(list.indexOf(activity.selectedApp.value) + 1, list.size)
                    .firstOrNull { it.drawable is AdaptiveIconDrawable || activity.renderer.value.getDrawableMap().containsKey(it.componentName.toString()) }
                activity.selectedApp.value = nextEntry
                // With no match after the current app, the selection wraps to the first match in
                // the whole list (null if none) and the counter restarts.
                if (activity.selectedApp.value == null) {
                    val firstList = activity.displayedApps.value
                    val firstEntry = firstList.firstOrNull { it.drawable is AdaptiveIconDrawable || activity.renderer.value.getDrawableMap().containsKey(it.componentName.toString()) }
                    activity.selectedApp.value = firstEntry
                    activity.nextClickCount = 0
                } else {
                    activity.nextClickCount++
                    if (activity.nextClickCount >= 5) {
                        activity.nextClickCount = 0
                    }
                }
            }
        }
    }
}
