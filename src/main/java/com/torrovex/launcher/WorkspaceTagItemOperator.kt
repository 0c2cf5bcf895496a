/*
 * Case 0 searches for one item by object identity. Case 1 redraws the shortcut icons found in a
 * set. Case 2 marks the pending widgets in a list as fully installed. Any other index rebinds the
 * widgets of a WorkspaceDeferredWidgetRefresh; that class creates this operator with index 3 when
 * its run method fires.
 */
package com.torrovex.launcher

import android.graphics.drawable.Drawable
import android.view.View

import com.torrovex.launcher.graphics.PreloadIconDrawable

import java.util.ArrayList
import java.util.HashSet

/**
 * Item operator whose behaviour is picked by [caseIndex] and that works on the given tag object.
 */
internal class WorkspaceTagItemOperator(
    private val tag: Any,
    val caseIndex: Int
) : Workspace.ItemOperator {

    override fun evaluate(view: View, info: ItemInfo): Boolean {
        when (caseIndex) {
            // Uses identity (===), not equals, so an equal copy of the tag does not match. This is
            // the only case that can return true.
            0 -> return info === tag
            1 -> {
                if ((info is ShortcutInfo)
                    && (view is BubbleTextView)
                    && (tag as HashSet<*>).contains(info)
                ) {
                    val shortcutInfo: ShortcutInfo = info
                    val tv: BubbleTextView = view
                    val icon: Drawable? = Workspace.getTextViewIcon(tv)
                    // True only while the icon is a preload drawable that has not completed.
                    val isCompatError = ((icon is PreloadIconDrawable)
                            && icon.hasNotCompleted())
                    // The flag passed is whether status flag 3 and isCompatError differ. For
                    // example, flag set and preload done gives true, while flag set and preload
                    // still running gives false.
                    tv.applyFromShortcutInfo(
                        shortcutInfo,
                        shortcutInfo.hasStatusFlag(3) != isCompatError
                    )
                }
            }

            2 -> if (view is PendingAppWidgetHostView
                && (tag as ArrayList<*>).contains(info)
            ) {
                (info as LauncherAppWidgetInfo).installProgress = 100
                // installProgress was set to 100 just before, so applyState redraws the view with
                // the new value.
                view.applyState()
            }

            else -> if (view is PendingAppWidgetHostView) {
                // The tag must be the deferred refresh object; its mInfos list names the widgets
                // to rebind.
                val widgetRefresh: WorkspaceDeferredWidgetRefresh = tag as WorkspaceDeferredWidgetRefresh
                if (widgetRefresh.mInfos.contains(info)) {
                    // The pending view is removed first, then the widget is bound again from the
                    // same info.
                    widgetRefresh.outer.mLauncher
                        .removeItem(view, info, false)
                    widgetRefresh.outer.mLauncher
                        .bindAppWidget(info as LauncherAppWidgetInfo)
                }
            }
        }
        // Cases 1 to 3 reach this line and return false for every item.
        return false
    }
}
