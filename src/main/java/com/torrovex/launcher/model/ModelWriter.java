/*
 * Writes item changes to the favorites table and keeps LauncherModel.sBgDataModel in step. Adds
 * insert directly and then register the item with its new id. Updates go through LauncherModel's
 * helper. Deletes drop the item from the model at once and post the database delete to the worker
 * thread.
 */
package com.torrovex.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherModel;
import com.torrovex.launcher.LauncherSettings;

/**
 * Writes item changes to the favorites database on the model's worker thread.
 */
public class ModelWriter {
    private final Context mContext;

    public ModelWriter(Context context) {
        // The application context is kept, so the writer does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public void addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The placement is set on the item first, so onAddToDatabase writes the new container,
        // screen and cell.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        SQLiteDatabase db = LauncherSettings.DatabaseHelper.getInstance(mContext).getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; either value
        // becomes the item's id.
        item.id = db.insert(LauncherSettings.Favorites.TABLE_NAME, null, values);
        // The item enters the shared model only after its id is known, since the model indexes
        // items by id.
        LauncherModel.sBgDataModel.addItem(item);
    }

    public void updateItemInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The item's id selects the row that gets the values.
        LauncherModel.updateItemInDatabaseHelper(mContext, values, item.id);
    }

    public void deleteItemFromDatabase(ItemInfo item) {
        // The id is read before the posted task runs, so the delete uses the id as it was at the
        // time of this call.
        final long id = item.id;
        // The model changes at once, while the database row goes away later on the worker thread.
        LauncherModel.sBgDataModel.removeItem(item);
        LauncherModel.runOnWorkerThread(() -> LauncherSettings.DatabaseHelper.getInstance(mContext)
                .getWritableDatabase().delete(LauncherSettings.Favorites.TABLE_NAME,
                        LauncherSettings.Favorites._ID + "=?", new String[]{String.valueOf(id)}));
    }
}
