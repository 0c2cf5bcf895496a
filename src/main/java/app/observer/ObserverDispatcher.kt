/*
 * Routes LiveData updates to one of six receivers chosen by the integer kind, casting both the
 * observed value and the stored target to the types that branch expects. If kind, target and value
 * don't match, the first cast throws. The branches do different work. Some post work to a handler
 * or a view. One updates a color controller and asks it to refresh. One starts a sync service from
 * a source manager's context. One applies span info to a widget wrapper. The last marks a
 * wallpaper fragment as needing a refresh while its latest view updates.
 */
package app.observer

import androidx.browser.trusted.UiUpdateTask
import androidx.lifecycle.Observer
import androidx.window.embedding.f_2
import com.android.customization.model.color.ColorSectionController
import com.android.wallpaper.util.WallpaperColorWrap
import com.welrovan.auto.wallpaper.room.Artwork
import com.welrovan.auto.wallpaper.room.Source
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController
import com.welrovan.auto.wallpaper.sources.SourceManager
import com.welrovan.auto.wallpaper.sync.TaskQueueService
import com.welrovan.cmnwidgetsdk.ComposeWidgetView
import com.torrovex.launcher.widget.custom.ComposeWidgetWrapView
import livedata.ThemeWidgetEvent
import app.clicks.typed.SpanInfo
import app.theme.WallpaperFragment

/** Observer that forwards a changed value to [target]; [kind] selects what is done with it. */
class ObserverDispatcher(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * Kind is fixed at construction, so one instance always takes the same branch; a separate
     * instance is needed for each target and kind pairing.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Artwork is cast as non-nullable, so a null update throws here. A valid artwork
                // is not handled inline but passed, with the controller, into a task posted on the
                // controller's handler.
                val artwork = value as Artwork
                (target as ArtworkInfoShortcutController).handler.post(
                    f_2(1, target, artwork)
                )
            }

            1 -> {
                val event = value as ThemeWidgetEvent
                // Only an event with a non-empty widgetName is posted to the view.
                if (event.info.widgetName.isNotEmpty()) {
                    val view = target as ComposeWidgetView
                    view.post(UiUpdateTask(4, view, event))
                }
            }

            2 -> {
                val wrap = value as WallpaperColorWrap
                val controller = target as ColorSectionController
                // Both fields are set before refresh(), so the refresh sees the new colors
                // together with the received flag.
                controller.wallpaperColorWrap = wrap
                controller.colorsReceived = true
                controller.refresh()
            }

            3 -> {
                // The value is cast as nullable, so a null source is ignored rather than thrown
                // on.
                val source = value as Source?
                val manager = target as SourceManager
                if (source != null) {
                    val component = source.componentName
                    val packageName = component.packageName
                    val shortPkg = if (packageName.length > 36)
                        packageName.substring(packageName.length - 36)
                    else
                        packageName

                    val shortActivity = component
                        .flattenToShortString()
                        .substringAfter('/')

                    val shortActivityClass = if (shortActivity.length > 36)
                        shortActivity.substring(shortActivity.length - 36)
                    else
                        shortActivity

                    // The service is started from the manager's context for every non-null source,
                    // whatever its component.
                    val intent = TaskQueueService.buildIntent(manager.context)
                    manager.context.startService(intent)
                }
            }

            4 -> {
                (target as ComposeWidgetWrapView).applySpanInfo(value as SpanInfo)
            }

            else -> {
                val unitValue = value as Unit
                val wallpaperFragment = target as WallpaperFragment
                // needsRefresh is true only around update(); when latestView is null the flag is
                // still set and cleared with no update in between.
                wallpaperFragment.needsRefresh = true
                wallpaperFragment.latestView?.update()
                wallpaperFragment.needsRefresh = false
            }
        }
    }
}
