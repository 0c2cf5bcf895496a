/*
 * Callbacks that FolderInfo sends: onAdd for each new shortcut, then onItemsChanged after any
 * change.
 */
package com.torrovex.launcher;

/**
 * Told when a folder's contents change (the folder's icon redraws its preview).
 */
public interface FolderInfo$FolderListener {
    void onAdd(ShortcutInfo item);

    void onItemsChanged(boolean animate);
}
