/*
 * Wraps a favorites-table cursor for the loader. The caller fills allUsers, then calls moveToNext
 * for each row; that call caches the row's type, container, id, user and restore flags in public
 * fields. The row's item is then built with getAppShortcutInfo, getRestoredItemInfo or
 * loadSimpleShortcut, given its place with applyCommonProperties, and stored with checkAndAddItem.
 * Rows that cannot be used are removed with markDeleted, and markRestored and updater write
 * changes back through the row's id.
 */
package com.torrovex.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.torrovex.launcher.IconCache;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.LauncherSettings.Favorites;
import com.torrovex.launcher.ShortcutInfo;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.compat.LauncherAppsCompat;
import com.torrovex.launcher.util.ContentWriter;

import java.net.URISyntaxException;

/**
 * A cursor over the favorites table that reads each row's common columns on moveToNext and makes
 * the row's item.
 */
public class LoaderCursor extends CursorWrapper {
    private static final String TAG = "LoaderCursor";

    /** Users by serial number; filled by the caller before the first moveToNext. */
    public final LongSparseArray<UserHandle> allUsers = new LongSparseArray<>();

    private final Context mContext;
    private final IconCache mIconCache;

    /**
     * Column indices are resolved once; getColumnIndexOrThrow throws when a column is missing, so
     * a cursor without one fails in the constructor.
     */
    private final int iconIndex;
    private final int titleIndex;
    private final int idIndex;
    private final int containerIndex;
    private final int itemTypeIndex;
    private final int screenIndex;
    private final int cellXIndex;
    private final int cellYIndex;
    private final int profileIdIndex;
    private final int restoredIndex;
    private final int intentIndex;

    /**
     * These describe the current row only, and are valid after a moveToNext that returned true.
     */
    public long serialNumber;
    public UserHandle user;
    public long id;
    public long container;
    public int itemType;
    public int restoreFlag;

    public LoaderCursor(Cursor c, LauncherAppState app) {
        super(c);
        mContext = app.getContext();
        mIconCache = app.getIconCache();
        iconIndex = getColumnIndexOrThrow(Favorites.ICON);
        titleIndex = getColumnIndexOrThrow(Favorites.TITLE);
        idIndex = getColumnIndexOrThrow(Favorites._ID);
        containerIndex = getColumnIndexOrThrow(Favorites.CONTAINER);
        itemTypeIndex = getColumnIndexOrThrow(Favorites.ITEM_TYPE);
        screenIndex = getColumnIndexOrThrow(Favorites.SCREEN);
        cellXIndex = getColumnIndexOrThrow(Favorites.CELLX);
        cellYIndex = getColumnIndexOrThrow(Favorites.CELLY);
        profileIdIndex = getColumnIndexOrThrow(Favorites.PROFILE_ID);
        restoredIndex = getColumnIndexOrThrow(Favorites.RESTORED);
        intentIndex = getColumnIndexOrThrow(Favorites.INTENT);
    }

    @Override
    public boolean moveToNext() {
        boolean result = super.moveToNext();
        // When there is no next row, the fields keep the previous row's values.
        if (result) {
            itemType = getInt(itemTypeIndex);
            container = getLong(containerIndex);
            id = getLong(idIndex);
            serialNumber = getLong(profileIdIndex);
            // The user is null when the row's serial number is not in allUsers.
            user = allUsers.get(serialNumber);
            restoreFlag = getInt(restoredIndex);
        }
        return result;
    }

    /** The row's intent, or null when it is missing or does not parse. */
    public Intent parseIntent() {
        String uri = getString(intentIndex);
        try {
            // A null or empty intent column gives null without parsing; flag 0 parses the stored
            // string as a plain URI.
            return TextUtils.isEmpty(uri) ? null : Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Error parsing Intent");
            return null;
        }
    }

    /** Removes the row from the favorites table. */
    public void markDeleted(String reason) {
        Log.i(TAG, "Removing item " + id + ": " + reason);
        // The delete uses the id cached by the last moveToNext, so it always removes the cursor's
        // current row.
        mContext.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[]{String.valueOf(id)});
    }

    /** The row's app is there again: its restore flags are cleared. */
    public void markRestored() {
        // Rows without flags cause no write. The flag is zeroed before updater runs, so the write
        // stores 0.
        if (restoreFlag != 0) {
            restoreFlag = 0;
            updater().commit();
        }
    }

    public boolean hasRestoreFlag(int flagMask) {
        // For example restoreFlag 6 with mask 2 gives true, and with mask 1 gives false.
        return (restoreFlag & flagMask) != 0;
    }

    /** A writer for this row, holding its current restore flags. */
    public ContentWriter updater() {
        // The writer already holds the row's restore flags; callers put other columns and then
        // commit.
        return new ContentWriter(mContext, id).put(Favorites.RESTORED, restoreFlag);
    }

    /** An item of an app still being restored: its stored title and icon and the restore flags. */
    public ShortcutInfo getRestoredItemInfo(Intent intent) {
        ShortcutInfo info = new ShortcutInfo();
        info.user = user;
        info.intent = intent;
        // The component may be null when the intent names none.
        info.componentName = intent.getComponent();
        info.title = getTitle();
        info.iconBitmap = loadIcon();
        // When the stored icon is missing or cannot be decoded, the package manager's default
        // activity icon is used.
        if (info.iconBitmap == null) {
            info.iconBitmap = Utilities.createIconBitmap(
                    mContext.getPackageManager().getDefaultActivityIcon(), mContext);
        }
        // The restore flags become the item's status.
        info.status = restoreFlag;
        return info;
    }

    /**
     * An app item from the icon cache; null when the activity is gone and a missing target is
     * not allowed.
     */
    public ShortcutInfo getAppShortcutInfo(Intent intent, boolean allowMissingTarget, boolean useLowResIcon) {
        ComponentName cn = intent.getComponent();
        // Without an explicit component there is no activity to look up.
        if (cn == null) {
            return null;
        }
        // The enabled check is skipped when a missing target is allowed, so such rows still
        // produce an item.
        if (!allowMissingTarget && !LauncherAppsCompat.getInstance(mContext).isActivityEnabledForProfile(cn, user)) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.user = user;
        info.intent = intent;
        info.componentName = cn;
        // The icon always comes from the cache entry; only an empty cached title falls back to the
        // row's stored title.
        IconCache.CacheEntry entry = mIconCache.getEntry(cn, null);
        info.iconBitmap = entry.icon;
        info.title = TextUtils.isEmpty(entry.title) ? getTitle() : entry.title;
        return info;
    }

    /** A shortcut item from its stored title and icon. */
    public ShortcutInfo loadSimpleShortcut() {
        ShortcutInfo info = new ShortcutInfo();
        // applyCommonProperties later sets itemType from the row, so calling it afterwards
        // replaces this value.
        info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
        info.user = user;
        info.title = getTitle();
        info.iconBitmap = loadIcon();
        if (info.iconBitmap == null) {
            info.iconBitmap = Utilities.createIconBitmap(
                    mContext.getPackageManager().getDefaultActivityIcon(), mContext);
        }
        return info;
    }

    /** Copies the row's id, type, place and user into the item. */
    public void applyCommonProperties(ItemInfo info) {
        info.id = id;
        info.itemType = itemType;
        info.container = container;
        // The screen column is read as an int and widened into the long screenId.
        info.screenId = getInt(screenIndex);
        info.cellX = getInt(cellXIndex);
        info.cellY = getInt(cellYIndex);
        info.user = user;
    }

    /** Adds the item to the model unless another item holds its cell; then the row is removed. */
    public void checkAndAddItem(ItemInfo info, BgDataModel dataModel) {
        // The scan and the add run under the model's lock, so no synchronized model change can
        // happen between the check and the insertion.
        synchronized (dataModel) {
            for (ItemInfo other : dataModel.workspaceItems) {
                // Only the origin cells are compared, not the spans: two items at (2,3) on the
                // same screen clash, while a 2x2 at (1,1) and a 1x1 at (2,2) are both kept;
                // widgets are not in workspaceItems and are not checked.
                if (other.container == info.container && other.screenId == info.screenId
                        && other.cellX == info.cellX && other.cellY == info.cellY) {
                    // The later item loses, and its row is deleted from the database.
                    markDeleted("Item position overlap");
                    return;
                }
            }
            dataModel.addItem(info);
        }
    }

    public boolean isOnWorkspaceOrHotseat() {
        return container == ItemInfo.CONTAINER_DESKTOP || container == ItemInfo.CONTAINER_HOTSEAT;
    }

    private String getTitle() {
        String title = getString(titleIndex);
        // A null title becomes "", so the items built here never get a null title.
        return title == null ? "" : title;
    }

    private Bitmap loadIcon() {
        byte[] data = getBlob(iconIndex);
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null for data it cannot decode; a decoded bitmap is resampled
        // before use.
        return bitmap == null ? null : Utilities.resampleIconBitmap(mContext, bitmap);
    }
}
