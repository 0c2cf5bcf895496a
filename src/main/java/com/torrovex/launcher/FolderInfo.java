/*
 * An ItemInfo of folder type that holds its shortcuts in rank order, plus a list of listeners that
 * are told of every change.
 */
package com.torrovex.launcher;

import java.util.ArrayList;

/**
 * A folder on the workspace or in the dock and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    final ArrayList<FolderInfo$FolderListener> listeners = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item, boolean animate) {
        // The rank is the position at append, so the first item gets 0 and ranks stay dense while
        // items are only added.
        item.rank = contents.size();
        // While the folder's id is -1, the item's container is left as it was.
        if (id != -1) {
            item.container = id;
        }
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item);
        }
        // Every add ends in itemsChanged, so listeners get onAdd first and then onItemsChanged.
        itemsChanged(animate);
    }

    public void itemsChanged(boolean animate) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged(animate);
        }
    }

    public void addListener(FolderInfo$FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderInfo$FolderListener listener) {
        listeners.remove(listener);
    }
}
