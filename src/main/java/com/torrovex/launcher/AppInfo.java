/*
 * Builds a launchable entry from a component, a title and an icon, and can copy itself into a
 * ShortcutInfo.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app of the drawer: one launcher activity of an installed package.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;

    public AppInfo(ComponentName componentName, CharSequence title, Bitmap iconBitmap) {
        this.componentName = componentName;
        this.title = title;
        this.iconBitmap = iconBitmap;
        // The intent is built once, here, so assigning componentName later does not change it.
        this.intent = makeLaunchIntent(componentName);
        this.itemType = ITEM_TYPE_APPLICATION;
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // NEW_TASK starts the app in its own task, not the launcher's.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        ShortcutInfo si = new ShortcutInfo();
        si.itemType = ITEM_TYPE_APPLICATION;
        si.title = title;
        // The shortcut gets its own copy of the intent, so editing it leaves this app's intent
        // untouched; the icon bitmap is shared, not copied.
        si.intent = new Intent(intent);
        si.componentName = componentName;
        si.iconBitmap = iconBitmap;
        si.user = user;
        return si;
    }
}
