/*
 * Names the columns, URIs and database file behind the launcher's saved layout, so that the
 * schema, the content provider and the item classes all use the same strings. Favorites holds the
 * column names and the table URI. Settings wraps ContentResolver.call against the provider's
 * settings URI. DatabaseHelper is a process-wide SQLiteOpenHelper: onCreate builds the schema at
 * version 2, and onUpgrade brings a version-1 file up to the same columns. Both paths give
 * profileId a default taken from ownSerial(), so they need the helper's context, which the
 * constructor sets before either can run.
 */
package com.torrovex.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserManager;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The launcher's favorites database: one row per workspace, dock and folder item.
 */
public final class LauncherSettings {
    private LauncherSettings() {
    }

    /** The authority of LauncherProvider, which serves the favorites table and its calls. */
    public static final String AUTHORITY = "com.welrovan.oreo.settings";

    /**
     * These column names are used both by the CREATE TABLE and ALTER TABLE statements below and by
     * the items that fill ContentValues (for example ShortcutInfo.onAddToDatabase). Renaming one
     * of them changes the stored schema.
     */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        public static final String ICON = "icon";
        public static final String RANK = "rank";
        public static final String OPTIONS = "options";
        /** The serial number of the item's user (UserManager.getSerialNumberForUser). */
        public static final String PROFILE_ID = "profileId";
        /** Restore flags of an item whose app is still being restored or installed; 0 when done. */
        public static final String RESTORED = "restored";

        private Favorites() {
        }
    }

    /** Calls of LauncherProvider (create_empty_db, load_default_favorites). */
    public static final class Settings {
        /**
         * Only a target for ContentResolver.call; it names no table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/settings");

        private Settings() {
        }

        /**
         * Sends no argument string and no extras. The method string alone selects what the
         * provider does. The Bundle the provider returns is passed through unchanged and may be
         * null.
         */
        public static Bundle call(ContentResolver resolver, String method) {
            return resolver.call(CONTENT_URI, method, null, null);
        }
    }

    /** Opens launcher.db; one instance per process. */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * The cached helper. getInstance replaces it whenever a different application context
         * arrives.
         */
        private static DatabaseHelper sInstance;
        private final Context mContext;

        private DatabaseHelper(Context context) {
            // Version 2: opening a file left at version 1 runs onUpgrade, and a missing file runs
            // onCreate.
            super(context, "launcher.db", null, 2);
            mContext = context;
        }

        public static synchronized DatabaseHelper getInstance(Context context) {
            // Synchronized, so two threads can't each build a helper. The comparison is by
            // identity on the application context, so an Activity and its Application both match
            // the same cached instance.
            if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
                sInstance = new DatabaseHelper(context.getApplicationContext());
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // For example, a widget row that is inserted without profileId gets ownSerial(). That
            // value is computed once, when the table is created, and is written into the schema as
            // a literal default. appWidgetId defaults to -1 for rows that are not widgets, and
            // rank, options and restored default to 0.
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + Favorites._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + Favorites.TITLE + " TEXT,"
                    + Favorites.INTENT + " TEXT,"
                    + Favorites.CONTAINER + " INTEGER,"
                    + Favorites.SCREEN + " INTEGER,"
                    + Favorites.CELLX + " INTEGER,"
                    + Favorites.CELLY + " INTEGER,"
                    + Favorites.SPANX + " INTEGER,"
                    + Favorites.SPANY + " INTEGER,"
                    + Favorites.ITEM_TYPE + " INTEGER,"
                    + Favorites.APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1,"
                    + Favorites.APPWIDGET_PROVIDER + " TEXT,"
                    + Favorites.ICON + " BLOB,"
                    + Favorites.RANK + " INTEGER NOT NULL DEFAULT 0,"
                    + Favorites.OPTIONS + " INTEGER NOT NULL DEFAULT 0,"
                    + Favorites.PROFILE_ID + " INTEGER DEFAULT " + ownSerial() + ","
                    + Favorites.RESTORED + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version-1 table gains profileId and restored. Existing rows take the column
            // defaults: this user's serial and 0. A later version would need another block with
            // its own oldVersion check, so that each step runs once.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE " + Favorites.TABLE_NAME + " ADD COLUMN " + Favorites.PROFILE_ID
                        + " INTEGER DEFAULT " + ownSerial());
                db.execSQL("ALTER TABLE " + Favorites.TABLE_NAME + " ADD COLUMN " + Favorites.RESTORED
                        + " INTEGER NOT NULL DEFAULT 0");
            }
        }

        /** Rows written without a user belong to this process's user. */
        private long ownSerial() {
            // Reads mContext, which the constructor sets before onCreate or onUpgrade can be
            // called.
            return mContext.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        }
    }
}
