/*
 * Reads the source package and authority from preferences and removes them before trying. It
 * checks that the authority resolves to that package and that this launcher's favorites table is
 * empty. It then copies the matching rows through the content resolver one insert at a time. The
 * check order makes the import run at most once, and never over existing items.
 */
package com.torrovex.launcher.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherSettings.Favorites;

/**
 * Takes the home screen of the launcher used before this one: when the data_import_src_pkg and
 * data_import_src_authority preferences name that launcher's favorites provider and this
 * launcher's favorites are still empty, its app and shortcut items on the desktop and in the dock
 * are copied once.
 */
public final class ImportDataTask {
    public static final String KEY_DATA_IMPORT_SRC_PKG = "data_import_src_pkg";
    public static final String KEY_DATA_IMPORT_SRC_AUTHORITY = "data_import_src_authority";
    private static final String[] COLUMNS = {Favorites.TITLE, Favorites.INTENT, Favorites.CONTAINER,
            Favorites.SCREEN, Favorites.CELLX, Favorites.CELLY, Favorites.SPANX, Favorites.SPANY,
            Favorites.ITEM_TYPE, Favorites.ICON};

    private ImportDataTask() {
    }

    /** True when items were imported; a failing source provider throws. */
    public static boolean performImportIfPossible(Context context) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String sourcePackage = prefs.getString(KEY_DATA_IMPORT_SRC_PKG, "");
        String sourceAuthority = prefs.getString(KEY_DATA_IMPORT_SRC_AUTHORITY, "");
        // When either preference is empty, nothing is removed and no import is tried.
        if (TextUtils.isEmpty(sourcePackage) || TextUtils.isEmpty(sourceAuthority)) {
            return false;
        }
        // Tried once only, whatever the outcome.
        prefs.edit().remove(KEY_DATA_IMPORT_SRC_PKG).remove(KEY_DATA_IMPORT_SRC_AUTHORITY).commit();
        ProviderInfo source = context.getPackageManager().resolveContentProvider(sourceAuthority, 0);
        // The authority must resolve to a provider of the package named in preferences; otherwise
        // nothing is imported.
        if (source == null || !sourcePackage.equals(source.packageName)) {
            return false;
        }
        try (Cursor own = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[]{Favorites._ID}, null, null, null)) {
            // Any existing row stops the import; a null cursor counts as an empty table.
            if (own != null && own.getCount() > 0) {
                return false;
            }
        }
        // The source is read at <authority>/<favorites table name>.
        Uri sourceUri = Uri.parse("content://" + sourceAuthority + "/" + Favorites.TABLE_NAME);
        int imported = 0;
        // Only application and shortcut rows on the desktop or in the dock are read; folders,
        // widgets and items inside folders are not.
        try (Cursor c = context.getContentResolver().query(sourceUri, COLUMNS,
                Favorites.ITEM_TYPE + " IN (?,?) AND " + Favorites.CONTAINER + " IN (?,?)",
                new String[]{String.valueOf(ItemInfo.ITEM_TYPE_APPLICATION), String.valueOf(ItemInfo.ITEM_TYPE_SHORTCUT),
                        String.valueOf(ItemInfo.CONTAINER_DESKTOP), String.valueOf(ItemInfo.CONTAINER_HOTSEAT)},
                null)) {
            if (c == null) {
                // A null cursor from the source is an error, not an empty import.
                throw new IllegalStateException("No favorites from " + sourceAuthority);
            }
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                // Every column in COLUMNS is copied as it is, placement included; _ID is not among
                // them, so each insert gets a new id.
                DatabaseUtils.cursorRowToContentValues(c, values);
                context.getContentResolver().insert(Favorites.CONTENT_URI, values);
                imported++;
            }
        }
        // False when the source had no matching rows, even though the preferences were already
        // cleared.
        return imported > 0;
    }
}
