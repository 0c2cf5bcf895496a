/*
 * Runnable that fills the item's bitmap from IconCache.getEntry on the worker thread, then posts
 * the Launcher$3 runnable (kind 3), holding itself, to the main thread so the view can re-apply
 * the item.
 */
package com.torrovex.launcher;

import android.content.ComponentName;

/**
 * Loads one item's icon on the worker thread, then hands the item back to its view on the main
 * thread.
 */
final class IconCache$1 implements Runnable {
    final IconCache this$0;
    final IconCache$ItemInfoUpdateReceiver val$caller;
    final ItemInfo val$info;

    IconCache$1(IconCache cache, IconCache$ItemInfoUpdateReceiver caller, ItemInfo info) {
        this.this$0 = cache;
        this.val$caller = caller;
        this.val$info = info;
    }

    @Override
    public void run() {
        ComponentName cn = val$info.getTargetComponent();
        // Items without a target component keep their bitmap but still go back to the view.
        if (cn != null) {
            // A null ResolveInfo makes getEntry look up the activity itself.
            IconCache.CacheEntry entry = this$0.getEntry(cn, null);
            if (val$info instanceof ShortcutInfo) {
                ((ShortcutInfo) val$info).iconBitmap = entry.icon;
            } else if (val$info instanceof AppInfo) {
                ((AppInfo) val$info).iconBitmap = entry.icon;
            }
        }
        LauncherModel.runOnMainThread(new Launcher$3(this, 3));
    }
}
