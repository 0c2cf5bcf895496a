/*
 * Workspace, dock or folder item that launches an intent. status holds bit flags that are tested
 * with hasStatusFlag, and setInstallProgress sets the install-session flag along with the
 * progress. onAddToDatabase adds the intent and, for plain shortcuts, the icon to what ItemInfo
 * already writes.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torrovex.launcher.shortcuts.ShortcutInfoCompat;

/**
 * A shortcut on the workspace, in the dock or in a folder: the app's launch intent, its title and
 * icon.
 */
public class ShortcutInfo extends ItemInfo {
    /** The app is still being installed (a promise icon). */
    public static final int FLAG_INSTALL_SESSION_ACTIVE = 4;
    /**
     * A bit of status, read through hasStatusFlag.
     */
    public static final int FLAG_RESTORED_ICON = 1;

    public Intent intent;
    public Bitmap iconBitmap;
    public ComponentName componentName;
    /** The item type before a custom icon was applied, or -1. */
    public int mDefaultItemType = -1;
    /** Why the shortcut can't start its app (bit flags: 1 safe mode, 2 on SD card, 4 suspended...); 0 when it can. */
    public int isDisabled;
    /**
     * Bit flags from the FLAG_ constants. Bits are combined with |, and setInstallProgress is the
     * only place in this class that sets one.
     */
    public int status;
    private int mInstallProgress;

    /**
     * Items made this way default to plain application launchers.
     */
    public ShortcutInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    /** A workspace item of an app's deep shortcut (item type 6); the icon is set by the caller. */
    public ShortcutInfo(ShortcutInfoCompat shortcut, Context context) {
        itemType = ITEM_TYPE_DEEP_SHORTCUT;
        user = shortcut.getUserHandle();
        intent = shortcut.makeIntent();
        componentName = intent.getComponent();
        title = shortcut.getShortLabel();
    }

    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        // The Intent is copied, so changes made through the copy don't reach the original. The
        // bitmap and the component are shared between the two.
        intent = info.intent == null ? null : new Intent(info.intent);
        iconBitmap = info.iconBitmap;
        componentName = info.componentName;
        mDefaultItemType = info.mDefaultItemType;
        isDisabled = info.isDisabled;
        status = info.status;
        mInstallProgress = info.mInstallProgress;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public boolean hasStatusFlag(int flag) {
        // Any set bit counts: a status of 5 with flag 4 gives true.
        return (status & flag) != 0;
    }

    public int getInstallProgress() {
        return mInstallProgress;
    }

    public void setInstallProgress(int progress) {
        mInstallProgress = progress;
        // Setting progress always marks an install session as active; no code in this class clears
        // that flag again.
        status |= FLAG_INSTALL_SESSION_ACTIVE;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Stored as the text form of toUri(0); a null intent stores a null column.
        values.put(LauncherSettings.Favorites.INTENT, intent == null ? null : intent.toUri(0));
        // Only plain shortcuts keep their icon in the row; other item types leave the icon column
        // out.
        if (itemType == ITEM_TYPE_SHORTCUT) {
            values.put(LauncherSettings.Favorites.ICON, Utilities.flattenBitmap(iconBitmap));
        }
    }
}
