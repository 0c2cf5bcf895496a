/*
 * Consumer that gives shortcut items, one at a time, the title, intent and icon of the next app in
 * a queue. It refreshes each item's workspace view on the UI thread and saves it to the database.
 */
package com.torrovex.launcher;


import java.util.ArrayList;
import java.util.function.Consumer;

    final class Launcher$56 implements Consumer {
        final Launcher this$0;
        final ArrayList commons;

        public Launcher$56(Launcher this$0, ArrayList commons) {
            this.this$0 = this$0;
            this.commons = commons;
        }

        @Override
        public final void accept(Object obj) {
            ShortcutInfo si = (ShortcutInfo) ((ItemInfo) obj);
            // Each call consumes the head of commons. With three shortcuts and two apps, the third
            // shortcut is left unchanged, and an empty list changes nothing.
            if (this.commons.size() > 0) {
                AppInfo ai = (AppInfo) this.commons.remove(0);
                Launcher launcher = this.this$0;
                // The view is looked up by the item's id narrowed to int, before the item's fields
                // are overwritten.
                BubbleTextView btv = launcher.mWorkspace.getViewForId((int) si.id);
                si.title = ai.title;
                si.intent = ai.intent;
                si.iconBitmap = ai.iconBitmap;
                // The view update is posted to the UI thread, while the database write below runs
                // on the calling thread.
                launcher.runOnUiThread(new androidx.constraintlayout.motion.widget.ApplyTask(5, btv, si));
                launcher.getModelWriter().updateItemInDatabase(si);
            }
        }
    }
