/*
 * Compares the grid and dock size now in use with the ones saved in preferences. When they differ,
 * it deletes from the favorites provider every desktop item that reaches past the new grid and
 * every dock item whose rank is past the new dock size, then saves the new sizes. The saved values
 * are written only when the check passes or the delete succeeds.
 */
package com.torrovex.launcher.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.torrovex.launcher.InvariantDeviceProfile;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.LauncherSettings.Favorites;

/**
 * Fits the favorites to a changed grid: once the workspace or dock size differs from the one the
 * items were placed for, the items that no longer fit are removed.
 */
public final class GridSizeMigrationTask {
    private static final String TAG = "GridSizeMigrationTask";
    public static final boolean ENABLED = true;
    /**
     * Keys under which the last applied grid ("columns,rows") and dock count are saved.
     */
    private static final String KEY_GRID_SIZE = "migration_src_workspace_size";
    private static final String KEY_HOTSEAT_SIZE = "migration_src_hotseat_count";

    private GridSizeMigrationTask() {
    }

    /** False when the migration failed (the caller then starts from an empty database). */
    public static boolean migrateGridIfNeeded(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        InvariantDeviceProfile idp = LauncherAppState.getInstance(context).getInvariantDeviceProfile();
        // For example 4 columns and 5 rows give "4,5".
        String gridSize = idp.numColumns + "," + idp.numRows;
        // When nothing is stored yet, the current values are the defaults, so a first run counts
        // as unchanged and only saves them.
        String storedGrid = prefs.getString(KEY_GRID_SIZE, gridSize);
        int storedHotseat = prefs.getInt(KEY_HOTSEAT_SIZE, idp.numHotseatIcons);
        if (gridSize.equals(storedGrid) && storedHotseat == idp.numHotseatIcons) {
            // Saves the values so that later runs compare against them.
            prefs.edit().putString(KEY_GRID_SIZE, gridSize).putInt(KEY_HOTSEAT_SIZE, idp.numHotseatIcons).apply();
            return true;
        }
        try {
            // A desktop item goes when cellX + spanX > columns or cellY + spanY > rows; with 4
            // columns, an item at cellX 3 with spanX 2 reaches 5 and is removed. In the dock the
            // screen column holds the rank, so with 5 dock icons ranks 5 and up are removed. A
            // larger grid makes no row match.
            context.getContentResolver().delete(Favorites.CONTENT_URI,
                    "(" + Favorites.CONTAINER + "=? AND (" + Favorites.CELLX + "+" + Favorites.SPANX + ">? OR "
                            + Favorites.CELLY + "+" + Favorites.SPANY + ">?)) OR ("
                            + Favorites.CONTAINER + "=? AND " + Favorites.SCREEN + ">=?)",
                    new String[]{String.valueOf(ItemInfo.CONTAINER_DESKTOP), String.valueOf(idp.numColumns),
                            String.valueOf(idp.numRows), String.valueOf(ItemInfo.CONTAINER_HOTSEAT),
                            String.valueOf(idp.numHotseatIcons)});
        } catch (SQLException e) {
            // On failure the sizes are not saved, so the next call tries the migration again.
            Log.e(TAG, "Error during grid migration", e);
            return false;
        }
        // Saved after the delete, so the new grid becomes the reference for later runs.
        prefs.edit().putString(KEY_GRID_SIZE, gridSize).putInt(KEY_HOTSEAT_SIZE, idp.numHotseatIcons).apply();
        return true;
    }
}
