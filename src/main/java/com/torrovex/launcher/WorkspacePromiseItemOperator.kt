/*
 * Workspace item operator whose job and outer type are picked by caseIndex. Case 0 unregisters
 * each drop-target view from the drag controller. Any other index treats outer as a set of item
 * infos and redraws the matching shortcut icons and pending widget views. It returns false for
 * every item in both cases.
 */
package com.torrovex.launcher

import android.view.View

import java.util.HashSet

internal class WorkspacePromiseItemOperator(
    private val outer: Any,
    val caseIndex: Int
) : Workspace.ItemOperator {

    override fun evaluate(view: View, info: ItemInfo): Boolean {
        when (caseIndex) {
            0 -> {
                // Only views that are drop targets are unregistered; the info is ignored.
                if (view is DropTarget) {
                    (outer as Workspace).mDragController.removeDropTarget(view)
                    return false
                }
                return false
            }
            else -> {
                // Items match by set membership, so this depends on the item infos' equals and
                // hashCode.
                if (info is ShortcutInfo
                    && view is BubbleTextView
                    && (outer as HashSet<*>).contains(info)
                ) {
                    view.applyPromiseState(false)
                } else if (view is PendingAppWidgetHostView
                    && info is LauncherAppWidgetInfo
                    && (outer as HashSet<*>).contains(info)
                ) {
                    view.applyState()
                }
                return false
            }
        }
    }
}
