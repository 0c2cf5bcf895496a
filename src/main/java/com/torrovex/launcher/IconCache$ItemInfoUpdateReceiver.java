/*
 * Callback that IconCache$1 uses on the main thread after it has replaced an item's icon bitmap.
 */
package com.torrovex.launcher;

/**
 * A view that shows an item and takes it back once its icon has been loaded.
 */
public interface IconCache$ItemInfoUpdateReceiver {
    void reapplyItemInfo(ItemInfo info);
}
