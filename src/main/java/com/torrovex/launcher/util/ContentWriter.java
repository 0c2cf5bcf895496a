/*
 * Builds one update of a favorites row by chaining put calls into a shared ContentValues, then
 * commit sends them all as a single content-resolver update matched on the row's _ID. Nothing is
 * written before commit, and a value put again under the same key replaces the earlier one.
 */
package com.torrovex.launcher.util;

import android.content.ContentValues;
import android.content.Context;

import com.torrovex.launcher.LauncherSettings;

/**
 * Collects column values for one favorites row and writes them with commit().
 */
public class ContentWriter {
    private final Context mContext;
    private final long mId;
    private final ContentValues mValues = new ContentValues();

    public ContentWriter(Context context, long id) {
        mContext = context;
        mId = id;
    }

    public ContentWriter put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public ContentWriter put(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    /** Updates the row; the number of rows written (0 when it is gone). */
    public int commit() {
        return mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, mValues,
                LauncherSettings.Favorites._ID + "=?", new String[]{String.valueOf(mId)});
    }
}
