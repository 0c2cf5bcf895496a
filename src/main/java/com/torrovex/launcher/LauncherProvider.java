/*
 * Routes content URIs that have a single path segment under LauncherSettings.AUTHORITY. The
 * segment equal to Favorites.TABLE_NAME reaches the SQLite table through the shared
 * DatabaseHelper. Any other single segment names a text setting kept in a private
 * SharedPreferences file, and all other URIs get null or 0. call() adds three commands: emptying
 * the table, seeding defaults through the LauncherModel, and building a workspace preview whose
 * lifetime the caller ends by sending back a Message.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.torrovex.launcher.LauncherSettings.Favorites;
import com.torrovex.launcher.graphics.PreviewSurfaceRenderer;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * The launcher's provider. It serves the favorites table of launcher.db (LauncherSettings), the
 * icon and colour settings that the customization picker saves under content://authority/KEY (one
 * text value per key: icon_stroke_name, icon_back_name, color_cfg and their _preview keys ...), and
 * the calls on it. The home activity names it for theme.io.PreferenceStore (meta-data
 * grid_control), which asks it for the theme picker's workspace preview (get_preview).
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "LauncherProvider";
    /**
     * Method names accepted by call(); any other name returns null.
     */
    public static final String METHOD_CREATE_EMPTY_DB = "create_empty_db";
    public static final String METHOD_LOAD_DEFAULT_FAVORITES = "load_default_favorites";
    public static final String METHOD_GET_PREVIEW = "get_preview";

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the database opens on first use through db().
        return true;
    }

    private SQLiteDatabase db() {
        return LauncherSettings.DatabaseHelper.getInstance(getContext()).getWritableDatabase();
    }

    private static boolean isFavorites(Uri uri) {
        return LauncherSettings.AUTHORITY.equals(uri.getAuthority()) && uri.getPathSegments().size() == 1
                && Favorites.TABLE_NAME.equals(uri.getLastPathSegment());
    }

    /** The settings keys' values: the provider's own preferences file. */
    private SharedPreferences settings() {
        return getContext().getSharedPreferences("launcher_provider_settings", Context.MODE_PRIVATE);
    }

    private static boolean isSetting(Uri uri) {
        // Any other single segment is a setting key: for .../color_cfg, the key is color_cfg.
        return LauncherSettings.AUTHORITY.equals(uri.getAuthority()) && uri.getPathSegments().size() == 1
                && !isFavorites(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isSetting(uri)) {
            // One row with the key's value in column 0, or no row while it was never saved.
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            // Projection, selection and sort order are ignored for settings.
            String value = settings().getString(uri.getLastPathSegment(), null);
            if (value != null) {
                cursor.addRow(new Object[] {value});
            }
            return cursor;
        }
        if (!isFavorites(uri)) {
            return null;
        }
        return db().query(Favorites.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return isFavorites(uri) ? "vnd.android.cursor.dir/" + Favorites.TABLE_NAME : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isFavorites(uri)) {
            return null;
        }
        long id = db().insert(Favorites.TABLE_NAME, null, values);
        // SQLite insert returns -1 on failure, which becomes a null URI. Otherwise the new row id
        // is appended, as in .../table/17.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row.
        return isFavorites(uri) ? db().delete(Favorites.TABLE_NAME, selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A setting takes exactly one value. A ContentValues with zero or several values falls
        // through and, not being the favorites URI, changes nothing and returns 0.
        if (isSetting(uri) && values != null && values.size() == 1) {
            // The callers put the one value under the column of its type (name, string_value,
            // boolean_value); it is kept as text.
            Object value = values.valueSet().iterator().next().getValue();
            // apply writes to disk asynchronously, but query sees the new value at once.
            // notifyChange wakes observers of this key's URI.
            settings().edit().putString(uri.getLastPathSegment(), String.valueOf(value)).apply();
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }
        return isFavorites(uri) ? db().update(Favorites.TABLE_NAME, values, selection, selectionArgs) : 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        switch (method) {
            case METHOD_CREATE_EMPTY_DB:
                // Removes every row but keeps the table.
                db().delete(Favorites.TABLE_NAME, null, null);
                return null;
            case METHOD_LOAD_DEFAULT_FAVORITES:
                // Runs synchronously on the thread serving the call.
                LauncherAppState.getInstance(getContext()).getModel().loadDefaultFavoritesIfEmpty();
                return null;
            case METHOD_GET_PREVIEW:
                return getPreview(extras);
            default:
                return null;
        }
    }

    /**
     * Renders the workspace preview that extras ask for (display, size, callback id). The reply
     * holds the preview's surface package and a "callback" message: sent back, it destroys the
     * preview.
     */
    private Bundle getPreview(Bundle extras) {
        final PreviewSurfaceRenderer renderer;
        // Any failure building the renderer gives the caller a null reply instead of an exception.
        try {
            renderer = new PreviewSurfaceRenderer(getContext(), extras);
        } catch (Exception e) {
            Log.e(TAG, "Unable to generate preview", e);
            return null;
        }
        PreviewSurfaceRenderer.loadWorkspacePreview(renderer);
        Bundle result = new Bundle();
        // The surface package is included only when Utilities.ATLEAST_R holds; the callback is
        // included either way.
        if (Utilities.ATLEAST_R) {
            result.putParcelable("surface_package", renderer.getSurfacePackage());
        }
        // Any message delivered to this main-looper handler destroys the renderer. The caller
        // reaches it through callback.replyTo.
        Messenger destroyer = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            renderer.destroy();
            return true;
        }));
        Message callback = Message.obtain();
        callback.replyTo = destroyer;
        result.putParcelable("callback", callback);
        return result;
    }

    /**
     * The apps on the desktop of the favorites table, in their order there (page, row, column),
     * with titles and icons from the icon cache.
     */
    public static ArrayList<ItemInfo> getFavoritedShortcut(Context context, IconCache iconCache) {
        ArrayList<ItemInfo> apps = new ArrayList<>();
        // Reads only desktop rows of ITEM_TYPE_APPLICATION, sorted by SCREEN, CELLY, CELLX. Rows
        // whose intent is null, unparsable or has no component are skipped.
        try (Cursor c = LauncherSettings.DatabaseHelper.getInstance(context).getReadableDatabase().query(
                Favorites.TABLE_NAME, new String[]{Favorites.INTENT},
                Favorites.CONTAINER + "=? AND " + Favorites.ITEM_TYPE + "=?",
                new String[]{String.valueOf(ItemInfo.CONTAINER_DESKTOP), String.valueOf(ItemInfo.ITEM_TYPE_APPLICATION)},
                null, null, Favorites.SCREEN + ", " + Favorites.CELLY + ", " + Favorites.CELLX)) {
            while (c.moveToNext()) {
                ComponentName cn;
                try {
                    String uri = c.getString(0);
                    cn = uri == null ? null : Intent.parseUri(uri, 0).getComponent();
                } catch (URISyntaxException e) {
                    cn = null;
                }
                if (cn != null) {
                    IconCache.CacheEntry entry = iconCache.getEntry(cn, null);
                    apps.add(new AppInfo(cn, entry.title, entry.icon));
                }
            }
        }
        return apps;
    }
}
