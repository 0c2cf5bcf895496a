/*
 * Owns the SQLite helper for favorite.db, an in-memory list of apps and a list of listeners, both
 * empty at first. The helper opens the database lazily. It creates the table only on that first
 * open, and nothing in this class reads rows.
 */
package favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The launcher's most-used apps. The table "favorite" holds one row per app; reloading it into
 * apps and telling listeners is app.util2.RunnableAdapter kind 18.
 */
public final class FavoriteAppManager {
    public final SQLiteOpenHelper dbHelper;
    public final ArrayList<FavoriteAppInfo> apps = new ArrayList<>();
    public final ArrayList<FavoriteAppsListener> listeners = new ArrayList<>();

    public FavoriteAppManager(Context context) {
        // Uses the application context so the helper holds no activity; the schema is at version
        // 1.
        this.dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // componentname is UNIQUE, so a second plain insert for the same component fails.
                // count defaults to 0 when it is not given.
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " componentname TEXT UNIQUE, package TEXT, installed INTEGER,"
                        + " count INTEGER DEFAULT 0, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
