/*
 * Marks as changed, through itemsChanged(false), every folder whose id is in the given set, and
 * returns false for every item.
 */
package com.torrovex.launcher

import android.view.View

import java.util.HashSet

internal class WorkspaceFolderItemOperator(
    private val folderIds: HashSet<*>
) : Workspace.ItemOperator {

    override fun evaluate(view: View, info: ItemInfo): Boolean {
        if (info is FolderInfo) {
            val id = info.id
            if (folderIds.contains(id)) {
                info.itemsChanged(false)
            }
        }
        return false
    }
}
