/*
 * Keeps the launcher's workspace and app list in memory and fills them off the main thread.
 * startLoader posts a LoaderTask to a single background HandlerThread. The task reads launcher
 * activities from PackageManager, seeds an empty favorites table, reads every row into the static
 * sBgDataModel, posts the workspace binds and blocks until the main thread has run them. It then
 * posts the app and widget lists. Package broadcasts reload the app list and refresh affected
 * shortcut icons on the same worker thread. Callbacks are reached only through getCallbacks or
 * tryGetCallbacks.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.torrovex.launcher.LauncherSettings.Favorites;
import com.torrovex.launcher.model.AllAppsList;
import com.torrovex.launcher.model.BgDataModel;
import com.torrovex.launcher.model.ModelWriter;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the workspace items from the favorites database and the apps from the system's launcher
 * activities on a worker thread, and binds them into the Launcher on the main thread.
 */
public class LauncherModel {
    private static final String TAG = "LauncherModel";
    /**
     * Created lazily, and recreated by getWorkerLooper if the thread has died. Every model
     * instance shares it, so loads and package updates run one after another.
     */
    private static HandlerThread sWorkerThread;
    private static Handler sWorker;

    /**
     * Static, so its contents outlive any single LauncherModel. Code that snapshots it
     * synchronizes on it.
     */
    public static final BgDataModel sBgDataModel = new BgDataModel();
    /** Run on the main thread once the next workspace bind has finished. */
    public static final ArrayList<Runnable> mBindCompleteRunnables = new ArrayList<>();

    public final AllAppsList mBgAllAppsList = new AllAppsList();
    private final Context mContext;
    private final IconCache mIconCache;
    private final InvariantDeviceProfile mIdp;
    /**
     * Weak, so the model does not keep a destroyed Launcher alive. getCallbacks then returns null
     * and pending binds are dropped.
     */
    private WeakReference<LauncherModel$Callbacks> mCallbacks;
    private LoaderTask mLoaderTask;

    LauncherModel(Context context, IconCache iconCache, InvariantDeviceProfile idp) {
        // Uses the application context, so a Launcher activity passed in is not retained.
        mContext = context.getApplicationContext();
        mIconCache = iconCache;
        mIdp = idp;
    }

    /**
     * Synchronized so two threads asking at once start only one HandlerThread.
     */
    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null || !sWorkerThread.isAlive()) {
            sWorkerThread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
            sWorkerThread.start();
            sWorker = new Handler(sWorkerThread.getLooper());
        }
        return sWorkerThread.getLooper();
    }

    private static Handler worker() {
        getWorkerLooper();
        return sWorker;
    }

    public static void runOnMainThread(Runnable r) {
        // On the main thread, r runs at once, ahead of anything already queued there. From any
        // other thread it is queued behind earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void runOnWorkerThread(Runnable r) {
        // The same rule applies to the worker thread. Comparing loopers also starts the thread if
        // it is not running.
        if (Looper.myLooper() == getWorkerLooper()) {
            r.run();
        } else {
            worker().post(r);
        }
    }

    /** Writes values into the favorites row with the given id. */
    public static void updateItemInDatabaseHelper(Context context, ContentValues values, long id) {
        final Context app = context.getApplicationContext();
        // The write runs later on the worker thread, so the values are copied now and later
        // changes by the caller do not reach the row. Id 42 updates only the row whose _id is 42.
        final ContentValues copy = new ContentValues(values);
        runOnWorkerThread(() -> LauncherSettings.DatabaseHelper.getInstance(app).getWritableDatabase()
                .update(Favorites.TABLE_NAME, copy, Favorites._ID + "=?", new String[]{String.valueOf(id)}));
    }

    /**
     * Fills an empty favorites table with the items of a first start (LauncherProvider's
     * load_default_favorites); a table that holds items is left as it is.
     */
    public void loadDefaultFavoritesIfEmpty() {
        // Runs on the calling thread, not the worker. loadAllApps here also replaces
        // mBgAllAppsList as a side effect.
        LoaderTask task = new LoaderTask();
        if (task.queryCount(LauncherSettings.DatabaseHelper.getInstance(mContext).getWritableDatabase()) == 0) {
            task.loadDefaultFavorites(task.loadAllApps());
        }
    }

    public void initialize(LauncherModel$Callbacks callbacks) {
        synchronized (this) {
            // Synchronized on the model like getCallbacks and tryGetCallbacks, so the worker and
            // main threads see the new reference.
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    public ModelWriter getWriter() {
        return new ModelWriter(mContext);
    }

    public void startLoader() {
        synchronized (this) {
            // Stopping the old task makes its later binds get no callbacks and ends its wait. The
            // new task runs only after the old one returns, since both use the one worker thread.
            if (mLoaderTask != null) {
                mLoaderTask.stopLocked();
            }
            mLoaderTask = new LoaderTask();
            worker().post(mLoaderTask);
        }
    }

    /** Registers for app installs, updates and removals (the Launcher does this at its start). */
    public void registerPackageReceiver(Context context) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        // Exported because these broadcasts come from the system, not from this app.
        androidx.core.content.ContextCompat.registerReceiver(context, mPackageReceiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregisterPackageReceiver(Context context) {
        // Throws IllegalArgumentException if the receiver is not registered, so each call must
        // pair with registerPackageReceiver.
        context.unregisterReceiver(mPackageReceiver);
    }

    private final PackageReceiver mPackageReceiver = new PackageReceiver();

    final class PackageReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For the data package:com.example.app, the scheme-specific part is com.example.app.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            // An app update sends REMOVED with EXTRA_REPLACING set before ADDED, so that case
            // counts as a change, not a removal.
            boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // The reload queries PackageManager and the icon cache, so it runs on the worker
            // thread rather than in onReceive on the main thread.
            runOnWorkerThread(() -> onPackageChanged(packageName, removed));
        }
    }

    /** Reloads the apps and tells the Launcher which shortcuts changed or went away. */
    void onPackageChanged(String packageName, boolean removed) {
        ArrayList<AppInfo> before;
        // Copied under the list's monitor so a concurrent loadAllApps cannot change it while this
        // loop evicts the package's cached icons. The reload below then fetches fresh entries.
        synchronized (mBgAllAppsList) {
            before = new ArrayList<>(mBgAllAppsList.data);
        }
        for (AppInfo app : before) {
            if (app.componentName.getPackageName().equals(packageName)) {
                mIconCache.remove(app.componentName);
            }
        }
        final ArrayList<AppInfo> apps = new LoaderTask().loadAllApps();
        final java.util.HashSet<ShortcutInfo> updated = new java.util.HashSet<>();
        if (!removed) {
            synchronized (sBgDataModel) {
                // Folder contents are added one level deep, so shortcuts inside top-level folders
                // are refreshed too.
                ArrayList<ItemInfo> candidates = new ArrayList<>(sBgDataModel.workspaceItems);
                for (ItemInfo item : sBgDataModel.workspaceItems) {
                    if (item instanceof FolderInfo) {
                        candidates.addAll(((FolderInfo) item).contents);
                    }
                }
                for (ItemInfo item : candidates) {
                    ComponentName cn = item.getTargetComponent();
                    if (item instanceof ShortcutInfo && cn != null && cn.getPackageName().equals(packageName)
                            && item.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
                        // Evicting before getEntry forces a fresh icon for the updated package.
                        // The status then returns to 0 and the item is reported as changed.
                        mIconCache.remove(cn);
                        ((ShortcutInfo) item).iconBitmap = mIconCache.getEntry(cn, null).icon;
                        ((ShortcutInfo) item).status = 0;
                        updated.add((ShortcutInfo) item);
                    }
                }
            }
        }
        runOnMainThread(() -> {
            // Dropped when the Launcher is gone. A removal binds the new app list and removes the
            // package's items. An update binds changed shortcuts only when some matched.
            LauncherModel$Callbacks cb = getCallbacks();
            if (cb == null) {
                return;
            }
            cb.bindAllApplications(apps);
            if (removed) {
                cb.bindWorkspaceComponentsRemoved(packageName);
            } else if (!updated.isEmpty()) {
                cb.bindShortcutsChanged(updated);
            }
        });
    }

    LauncherModel$Callbacks getCallbacks() {
        synchronized (this) {
            return mCallbacks == null ? null : mCallbacks.get();
        }
    }

    /** One load of the workspace and the apps, then the binds. */
    public class LoaderTask implements Runnable {
        public boolean mIsLoadingAndBindingWorkspace;
        /**
         * Must be set true from outside for the wait to end early. The wait rechecks it every
         * second.
         */
        public boolean mLoadAndBindStepFinished;
        /**
         * Written under the task's monitor by stopLocked. run checks it after the wait, and
         * tryGetCallbacks checks it before each bind.
         */
        private boolean mStopped;

        synchronized void stopLocked() {
            mStopped = true;
            // Wakes a waitForIdle blocked on this task, so it sees the stop at once instead of
            // after its one-second timeout.
            notify();
        }

        /** The current callbacks if they are still oldCallbacks and this load was not stopped. */
        public LauncherModel$Callbacks tryGetCallbacks(LauncherModel$Callbacks oldCallbacks) {
            // Returns null when this load was stopped, the Launcher is gone, or initialize
            // installed different callbacks after the load began. This keeps a stale load from
            // binding into a new Launcher.
            synchronized (LauncherModel.this) {
                if (mStopped) {
                    return null;
                }
                LauncherModel$Callbacks callbacks = getCallbacks();
                if (callbacks != oldCallbacks || callbacks == null) {
                    return null;
                }
                return callbacks;
            }
        }

        @Override
        public void run() {
            // Captured once. Every later bind compares against it through tryGetCallbacks.
            final LauncherModel$Callbacks callbacks = getCallbacks();
            if (callbacks == null) {
                return;
            }
            mIsLoadingAndBindingWorkspace = true;
            // Apps load first because an empty table is seeded from them. The wait makes the
            // workspace binds run on the main thread before the app and widget lists are fetched
            // and posted.
            ArrayList<AppInfo> apps = loadAllApps();
            loadWorkspace(apps);
            bindWorkspace(callbacks);
            waitForIdle();
            if (mStopped) {
                return;
            }
            final ArrayList<AppInfo> bound = new ArrayList<>(apps);
            // Widget providers are read here on the worker thread and handed over as a copy.
            final ArrayList widgets = new ArrayList<>(
                    android.appwidget.AppWidgetManager.getInstance(mContext).getInstalledProviders());
            runOnMainThread(() -> {
                LauncherModel$Callbacks cb = tryGetCallbacks(callbacks);
                if (cb != null) {
                    cb.bindAllApplications(bound);
                    cb.bindAllWidgets(widgets);
                }
            });
        }

        /** Blocks until the main thread has run the binds posted so far. */
        private void waitForIdle() {
            synchronized (this) {
                // Cleared before the post, so a flag left from an earlier wait cannot end this one
                // early. The loop wakes at least once a second to recheck this flag and the stop
                // flag, and an interrupt ends the wait.
                mLoadAndBindStepFinished = false;
                new Handler(Looper.getMainLooper()).post(new WorkspaceRunnable(this, 4));
                while (!mStopped && !mLoadAndBindStepFinished) {
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        ArrayList<AppInfo> loadAllApps() {
            // Collects every activity with MAIN and LAUNCHER, in PackageManager's order, with
            // titles and icons from the icon cache. Results without activityInfo are skipped. The
            // shared list is replaced wholesale under its monitor.
            PackageManager pm = mContext.getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (ResolveInfo ri : infos) {
                if (ri.activityInfo == null) {
                    continue;
                }
                ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                IconCache.CacheEntry entry = mIconCache.getEntry(cn, ri);
                apps.add(new AppInfo(cn, entry.title, entry.icon));
            }
            synchronized (mBgAllAppsList) {
                mBgAllAppsList.data.clear();
                mBgAllAppsList.data.addAll(apps);
            }
            return apps;
        }

        private void loadWorkspace(ArrayList<AppInfo> apps) {
            SQLiteDatabase db = LauncherSettings.DatabaseHelper.getInstance(mContext).getWritableDatabase();
            if (queryCount(db) == 0) {
                loadDefaultFavorites(apps);
            }
            sBgDataModel.clear();
            // Sorting by ascending CONTAINER puts every row with a negative container before any
            // row whose container is a folder id, so each folder is read before its contents.
            // Within a folder, contents come in rank order.
            try (Cursor c = db.query(Favorites.TABLE_NAME, null, null, null, null, null,
                    Favorites.CONTAINER + ", " + Favorites.RANK)) {
                while (c.moveToNext()) {
                    ItemInfo item = readItem(c);
                    if (item == null) {
                        continue;
                    }
                    // A container of 0 or more is a folder's id. The item joins that folder if it
                    // is a shortcut and the folder is known, and it is kept in itemsIdMap either
                    // way.
                    if (item.container >= 0) {
                        FolderInfo folder = sBgDataModel.folders.get(item.container);
                        if (folder != null && item instanceof ShortcutInfo) {
                            folder.contents.add((ShortcutInfo) item);
                        }
                        sBgDataModel.itemsIdMap.put(item.id, item);
                    } else {
                        sBgDataModel.addItem(item);
                    }
                }
            }
        }

        private long queryCount(SQLiteDatabase db) {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + Favorites.TABLE_NAME, null)) {
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }

        /** A first start puts the first apps in the dock and the next ones on page 0. */
        private void loadDefaultFavorites(ArrayList<AppInfo> apps) {
            ModelWriter writer = getWriter();
            // Example with 5 dock icons, a 4 by 5 grid and 30 apps. Apps 0-4 go to the dock with
            // screen and cellX both i. Apps 5-24 fill page 0 row by row: app 10 has cell 5, so
            // cellX 1 and cellY 1. Apps 25-29 are left out.
            int dock = Math.min(mIdp.numHotseatIcons, apps.size());
            for (int i = 0; i < dock; i++) {
                writer.addItemToDatabase(apps.get(i).makeShortcut(), ItemInfo.CONTAINER_HOTSEAT, i, i, 0);
            }
            int cells = mIdp.numColumns * mIdp.numRows;
            for (int i = dock; i < apps.size() && i - dock < cells; i++) {
                int cell = i - dock;
                writer.addItemToDatabase(apps.get(i).makeShortcut(), ItemInfo.CONTAINER_DESKTOP, 0,
                        cell % mIdp.numColumns, cell / mIdp.numColumns);
            }
        }

        private ItemInfo readItem(Cursor c) {
            // Unknown item types and unparsable intents give null, which loadWorkspace skips.
            int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
            ItemInfo item;
            switch (itemType) {
                case ItemInfo.ITEM_TYPE_APPLICATION:
                case ItemInfo.ITEM_TYPE_SHORTCUT: {
                    String uri = c.getString(c.getColumnIndexOrThrow(Favorites.INTENT));
                    ShortcutInfo si = new ShortcutInfo();
                    try {
                        si.intent = uri == null ? null : Intent.parseUri(uri, 0);
                    } catch (URISyntaxException e) {
                        Log.w(TAG, "Bad intent " + uri);
                        return null;
                    }
                    si.componentName = si.intent == null ? null : si.intent.getComponent();
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                    // Only ITEM_TYPE_SHORTCUT rows take the stored icon; app rows always use the
                    // icon cache.
                    if (itemType == ItemInfo.ITEM_TYPE_SHORTCUT && icon != null) {
                        si.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        int before = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
                        si.mDefaultItemType = before;
                    }
                    // Falls back to the cache when no icon was stored, or when the stored bytes
                    // did not decode and decodeByteArray returned null.
                    if (si.iconBitmap == null && si.componentName != null) {
                        si.iconBitmap = mIconCache.getEntry(si.componentName, null).icon;
                    }
                    item = si;
                    break;
                }
                case ItemInfo.ITEM_TYPE_FOLDER:
                    item = new FolderInfo();
                    break;
                case ItemInfo.ITEM_TYPE_APPWIDGET: {
                    String provider = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
                    item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)),
                            provider == null ? null : ComponentName.unflattenFromString(provider));
                    break;
                }
                default:
                    return null;
            }
            item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
            item.itemType = itemType;
            item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
            item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
            item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
            item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
            item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
            item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
            item.rank = c.getInt(c.getColumnIndexOrThrow(Favorites.RANK));
            return item;
        }

        private void bindWorkspace(final LauncherModel$Callbacks callbacks) {
            final ArrayList<ItemInfo> items;
            final ArrayList<LauncherAppWidgetInfo> widgets;
            // Snapshots are taken under the model's monitor, so the main thread binds fixed lists
            // while the worker may go on changing the model.
            synchronized (sBgDataModel) {
                items = new ArrayList<>(sBgDataModel.workspaceItems);
                widgets = new ArrayList<>(sBgDataModel.appWidgets);
            }
            // All three are posted from the worker thread, so the main thread runs them in this
            // order: Launcher$3 of kind 4, then the items followed by each widget, then
            // Launcher$33.
            runOnMainThread(new Launcher$3(callbacks, 4));
            runOnMainThread(() -> {
                LauncherModel$Callbacks cb = tryGetCallbacks(callbacks);
                if (cb == null) {
                    return;
                }
                cb.bindItems(items);
                for (LauncherAppWidgetInfo info : widgets) {
                    cb.bindAppWidget(info);
                }
            });
            runOnMainThread(new Launcher$33(this, callbacks));
        }
    }
}
