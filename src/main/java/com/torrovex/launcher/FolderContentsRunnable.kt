/*
 * Copies each shortcut in the list, sets the copy's container to -1, and adds the copy to the
 * folder with false as the second argument; every element must be a ShortcutInfo.
 */
package com.torrovex.launcher

import java.util.ArrayList

internal class FolderContentsRunnable(
    private val folderInfo: FolderInfo,
    private val contents: ArrayList<*>
) : Runnable {

    override fun run() {
        var i = 0
        while (i < contents.size) {
            val item: ShortcutInfo = contents.get(i) as ShortcutInfo
            val info = ShortcutInfo(item).apply {
                container = -1
            }
            folderInfo.add(info, false)
            i++
        }
    }
}
