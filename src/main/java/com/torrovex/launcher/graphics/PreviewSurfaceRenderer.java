/*
 * Builds a scaled image of the launcher's home screen from a host's request and serves it to that
 * host through an embedded surface. The constructor reads the size, display, host token and
 * callback id from a Bundle, and on Android R and later it creates the surface host on the main
 * executor. loadWorkspacePreview then runs in order: it loads hotseat rows from the favorites
 * provider, lays out a fixed set of shortcuts plus favorited apps, and posts renderPreview to the
 * main executor. renderPreview draws and scales the view and stores it under the callback id.
 * destroy sets a flag that renderPreview checks, then runs every release callback gathered so far.
 */
package com.torrovex.launcher.graphics;

import android.app.WallpaperColors;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.SurfaceControlViewHost;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.UiThread;

import com.google.common.util.concurrent.SurfaceHostCallable;
import com.welrovan.oreo.R;
import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.IconCache;
import com.torrovex.launcher.InvariantDeviceProfile;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.LauncherProvider;
import com.torrovex.launcher.LauncherSettings;
import com.torrovex.launcher.ShortcutInfo;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.compat.LauncherAppsCompat;
import com.torrovex.launcher.compat.PackageInstallerCompat;
import com.torrovex.launcher.compat.UserManagerCompat;
import com.torrovex.launcher.folder.FolderIcon;
import com.torrovex.launcher.logging.FileLog;
import com.torrovex.launcher.model.BgDataModel;
import com.torrovex.launcher.model.GridSizeMigrationTask;
import com.torrovex.launcher.model.LoaderCursor;
import com.torrovex.launcher.provider.ImportDataTask;
import com.torrovex.launcher.shortcuts.DeepShortcutManager;
import com.torrovex.launcher.shortcuts.ShortcutInfoCompat;
import com.torrovex.launcher.shortcuts.ShortcutKey;
import com.torrovex.launcher.theme.LauncherThemeUtil;
import com.torrovex.launcher.util.ContentWriter;
import com.torrovex.launcher.util.MultiHashMap;
import com.torrovex.launcher.util.PackageManagerHelper;
import com.torrovex.launcher.util.RunnableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.customization.model.ThemePreviewController;
import theme.IconPackStore;

/**
 * Renders a preview of the launcher workspace for a theme preview host.
 */
public final class PreviewSurfaceRenderer {

    private static final String TAG = "PreviewSurfaceRenderer";

    private final IBinder mHostToken;
    private final int mWidth;
    private final int mHeight;
    private final Context mContext;
    /**
     * Holds cleanup actions that destroy runs: the surface host release from the constructor and,
     * once a preview has been posted, the preview context's onDestroy.
     */
    private final RunnableList mOnDestroyCallbacks = new RunnableList();
    private final WallpaperColors mWallpaperColors;
    private final Display mDisplay;

    /**
     * Set only when Utilities.ATLEAST_R holds; on older releases it stays null.
     */
    private SurfaceControlViewHost mSurfaceControlViewHost;
    /**
     * Written by destroy and read by renderPreview, both marked for the UI thread, so a preview
     * posted after destroy is not drawn.
     */
    private boolean mDestroyed = false;
    /**
     * Key under which renderPreview stores the drawn view in ThemePreviewController.callbacks, so
     * the host can find its own preview.
     */
    private final int mCallbackId;
    /**
     * Filled by loadWorkspacePreview from the app state and read later by renderPreview, so
     * loading must come before rendering.
     */
    private InvariantDeviceProfile mIdp;

    /**
     * Reads every input from the Bundle, so missing int keys become 0 and a missing token becomes
     * null. Throws on failure rather than returning a half-built renderer.
     */
    public PreviewSurfaceRenderer(Context context, Bundle data) throws Exception {
        mContext = context;
        data.getString("name");
        data.remove("name");

        // The wallpaper_colors key is read only on releases where the parcel type exists;
        // elsewhere the colors are null, which later skips the display context set-up.
        if (Utilities.ATLEAST_OREO_1) {
            mWallpaperColors = data.getParcelable("wallpaper_colors");
        } else {
            mWallpaperColors = null;
        }
        mHostToken = data.getBinder("host_token");
        mWidth = data.getInt("width");
        mHeight = data.getInt("height");

        mCallbackId = data.getInt("callback_id");
        // The display id from the Bundle picks the target display. That display and the host token
        // are what createSurfaceViewHost passes on.
        mDisplay = ((DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(data.getInt("display_id"));

        if (Utilities.ATLEAST_R) {
            // The host is built on the main executor while this thread blocks for up to five
            // seconds; a timeout or failure there is thrown out of the constructor. Its release is
            // then queued so destroy frees it.
            mSurfaceControlViewHost = (SurfaceControlViewHost) Utilities.MAIN_EXECUTOR.submit(new SurfaceHostCallable(this, 1))
                    .get(5, TimeUnit.SECONDS);
            mOnDestroyCallbacks.add(mSurfaceControlViewHost::release);
        }
    }

    @UiThread
    public static SurfaceControlViewHost createSurfaceViewHost(PreviewSurfaceRenderer renderer) {
        // The helper is checked for support before any host is created with this renderer's
        // context, display and token.
        SurfaceHostHelper.ensureSupported();
        return SurfaceHostHelper.createHost(renderer.mContext, renderer.mDisplay, renderer.mHostToken);
    }

    /**
     * Runs off the main thread and only hands its finished data model to the main executor at the
     * end. Data flows in three stages: database set-up, hotseat rows read through a cursor, then a
     * generated grid of shortcuts.
     */
    public static void loadWorkspacePreview(PreviewSurfaceRenderer renderer) {
        if (renderer.mWallpaperColors != null) {
            Context displayContext = renderer.mContext.createDisplayContext(renderer.mDisplay);
            if (Utilities.ATLEAST_R) {
                SurfaceHostHelper.prepareDisplayContext(displayContext);
            }
        }

        // Every preview view is inflated against this themed preview context, and the app state is
        // fetched through it.
        ContextThemeWrapper targetContext = new ContextThemeWrapper(renderer.mContext, R.style.LauncherTheme);
        LauncherPreviewRenderer.PreviewContext previewContext =
                new LauncherPreviewRenderer.PreviewContext(targetContext);

        LauncherAppState launcherAppState = LauncherAppState.INSTANCE.get(previewContext);

        Point inSize = new Point();
        Display display = ((WindowManager) renderer.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRealSize is tried first; any Error it raises falls back to getSize on the same
        // display.
        try {
            display.getRealSize(inSize);
        } catch (Error e) {
            display.getSize(inSize);
        }
        renderer.mContext.getResources().getDisplayMetrics();

        renderer.mIdp =
                launcherAppState.getInvariantDeviceProfile();

        // With an icon pack enabled, icons come from one fixed theme package. Otherwise the
        // current theme is used, except that one theme name is swapped for that same fixed
        // package.
        if (IconPackStore.getInstance(targetContext).isEnabled()) {
            launcherAppState.getIconCache().setThemePackage("com.oro.launcher.wallpaper_adapter_gradient_samsung");
        } else {
            String theme = LauncherThemeUtil.getThemePackageName(renderer.mContext, false);
            if (TextUtils.equals(theme, "com.welrovan.theme.wallpaper_adapter")) {
                theme = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
            }
            launcherAppState.getIconCache().setThemePackage(theme);
        }
        // The shared mask rectangle is emptied and the icon cache switched to its temporary cache
        // before any icon is loaded for the preview.
        LauncherThemeUtil.maskOutRect.setEmpty();
        launcherAppState.getIconCache().setTempIconCache();

        BgDataModel dataModel = new BgDataModel();
        final HashMap<ComponentName, AppWidgetProviderInfo> widgetProviderInfoMap = new HashMap<>();

        final Context context = renderer.mContext;
        final ContentResolver contentResolver = context.getContentResolver();
        final PackageManagerHelper helper = new PackageManagerHelper(context);
        final boolean safeModeEnabled = helper.isSafeMode();
        final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
        final DeepShortcutManager shortcutManager = DeepShortcutManager.getInstance(context);
        // A missing boot property falls back to "1", so the device counts as booted unless the
        // property says otherwise.
        final boolean bootCompleted = "1".equals(Utilities.getSystemProperty(
                "sys.boot_completed", "1"));

        MultiHashMap<UserHandle, String> pendingPackages = new MultiHashMap<>(0);

        boolean createEmptyDB = false;
        // An exception from the import, or a failed grid migration when migration is enabled,
        // leads to an empty database. Default favorites are then requested in every case.
        try {
            ImportDataTask.performImportIfPossible(context);
        } catch (Exception e) {
            createEmptyDB = true;
        }
        if (!createEmptyDB && GridSizeMigrationTask.ENABLED &&
                !GridSizeMigrationTask.migrateGridIfNeeded(renderer.mContext)) {
            // Migration failed. Clear workspace.
            createEmptyDB = true;
        }

        if (createEmptyDB) {
            LauncherSettings.Settings.call(contentResolver, "create_empty_db");
        }
        LauncherSettings.Settings.call(contentResolver, "load_default_favorites");

        synchronized (dataModel) {
            dataModel.clear();

            final HashMap<String, Integer> installingPkgs =
                    PackageInstallerCompat.getInstance(context).updateAndGetActiveSessionCache();

            final HashMap<ShortcutKey, ShortcutInfoCompat> pinnedShortcuts = new HashMap<>();

            LoaderCursor c = new LoaderCursor(contentResolver.query(
                    LauncherSettings.Favorites.CONTENT_URI, null, null, null, null), launcherAppState);
            try {
                // Column indexes are looked up once before the row loop, and a missing column
                // throws here. Only the rank index is used below.
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int appWidgetProviderIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int rankIndex = c.getColumnIndexOrThrow("rank");
                final int optionsIndex = c.getColumnIndexOrThrow("options");
                final LongSparseArray<UserHandle> allUsers = c.allUsers;
                final LongSparseArray<Boolean> quietModeCache = new LongSparseArray<>();
                final LongSparseArray<Boolean> unlockedUsers = new LongSparseArray<>();

                UserManagerCompat userManager = UserManagerCompat.getInstance(context);
                // Maps each profile's serial number to its user, quiet-mode state and unlock
                // state. Pinned shortcuts are gathered only for unlocked users. If that query
                // fails, the user is recorded as locked, so its deep shortcuts later load as
                // simple shortcuts.
                for (UserHandle user : userManager.getUserProfiles()) {
                    long serialNo = userManager.getSerialNumberForUser(user);
                    allUsers.put(serialNo, user);
                    quietModeCache.put(serialNo, userManager.isQuietModeEnabled(user));
                    boolean userUnlocked = userManager.isUserUnlocked(user);
                    unlockedUsers.put(serialNo, userUnlocked);
                    if (userUnlocked) {
                        List<ShortcutInfoCompat> pinnedShortcut =
                                shortcutManager.queryForPinnedShortcuts(null, user);
                        if (shortcutManager.wasLastCallSuccess()) {
                            for (ShortcutInfoCompat s : pinnedShortcut) {
                                pinnedShortcuts.put(new ShortcutKey(s.getPackage(),
                                        s.getUserHandle(), s.getId()), s);
                            }
                        } else {
                            unlockedUsers.put(serialNo, Boolean.FALSE);
                        }
                    }
                }

                // Each row is handled inside its own try, so an exception, including the one
                // thrown for a null item, is logged and the loop moves to the next row.
                while (c.moveToNext()) {
                    try {
                        if (c.user == null) {
                            // User has been deleted, remove the item.
                            c.markDeleted("User has been deleted");
                            continue;
                        }

                        int itemType = c.itemType;
                        // Only application, shortcut and deep shortcut rows are kept, and among
                        // those only rows in the hotseat container; other rows are skipped without
                        // being deleted.
                        if (itemType != ItemInfo.ITEM_TYPE_APPLICATION && itemType != ItemInfo.ITEM_TYPE_SHORTCUT
                                && itemType != ItemInfo.ITEM_TYPE_DEEP_SHORTCUT) {
                            continue;
                        }
                        if (c.container != ItemInfo.CONTAINER_HOTSEAT) {
                            continue;
                        }
                        Intent intent = c.parseIntent();
                        if (intent == null) {
                            c.markDeleted("Invalid or null intent");
                            continue;
                        }

                        boolean quietModeEnabled = quietModeCache.get(c.serialNumber);

                        // The flag value set for quiet mode is merged into the item's disabled
                        // bits once the item exists.
                        int disabledState = quietModeEnabled ? 8 : 0;

                        ComponentName cn = intent.getComponent();
                        String targetPkg = cn == null ?
                                intent.getPackage() : cn.getPackageName();
                        // For rows owned by a profile other than the calling process's own user,
                        // legacy shortcut rows and rows with any restore flag are deleted.
                        if (!android.os.Process.myUserHandle().equals(c.user)) {
                            if (c.itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                                c.markDeleted("Legacy shortcuts are only allowed for default user");
                                continue;
                            }
                            if (c.restoreFlag != 0) {
                                c.markDeleted("Restore from managed profile not supported");
                                continue;
                            }
                        }
                        // An empty target package is only accepted for item type 1; every other
                        // type is deleted.
                        if (TextUtils.isEmpty(targetPkg) && c.itemType != 1) {
                            c.markDeleted("Only legacy shortcuts can have null package");
                            continue;
                        }

                        // Shortcuts without a package have no package to check.
                        boolean validPkg = TextUtils.isEmpty(targetPkg)
                                || launcherApps.isPackageEnabledForProfile(targetPkg, c.user);

                        // For a valid package with a component: an enabled activity marks the row
                        // restored. A disabled activity whose row carries restore flag 2 gets the
                        // package's launch intent written back to the row and used from here on.
                        // Any other case deletes the row.
                        if (cn != null && validPkg) {
                            if (launcherApps.isActivityEnabledForProfile(cn, c.user)) {
                                // no special handling necessary for this item
                                c.markRestored();
                            } else if (c.hasRestoreFlag(2)) {
                                intent = helper.getAppLaunchIntent(targetPkg, c.user);
                                if (intent == null) {
                                    c.markDeleted("Unable to find a launch target");
                                    continue;
                                }
                                c.restoreFlag = 0;
                                ContentWriter writer = c.updater();
                                writer.put("intent", intent.toUri(0));
                                writer.commit();
                                cn = intent.getComponent();
                            } else {
                                c.markDeleted("Invalid component removed: " + cn);
                                continue;
                            }
                        }

                        boolean allowMissingTarget = false;
                        // A non-empty package that is not enabled is handled in order. A restoring
                        // row is kept only while its package is in the active install sessions,
                        // and flag 8 is then stored. An app on external storage stays with a
                        // disabled bit. Before boot completes the package is queued for a later
                        // check. Otherwise the row is deleted.
                        if (!TextUtils.isEmpty(targetPkg) && !validPkg) {
                            if (c.restoreFlag != 0) {
                                int logLevel = FileLog.sLogLevel;
                                if (!c.hasRestoreFlag(8)) {
                                    if (installingPkgs.containsKey(targetPkg)) {
                                        c.restoreFlag |= 8;
                                        c.updater().commit();
                                    } else {
                                        c.markDeleted("Unrestored app removed: " + targetPkg);
                                        continue;
                                    }
                                }
                            } else if (helper.isAppOnSdcard(targetPkg, c.user)) {
                                disabledState |= 2;
                                allowMissingTarget = true;
                            } else if (!bootCompleted) {
                                // Check the package again once the boot has completed.
                                pendingPackages.addToList(c.user, targetPkg);
                                allowMissingTarget = true;
                            } else {
                                c.markDeleted("Invalid package removed: " + targetPkg);
                                continue;
                            }
                        }

                        if (validPkg) {
                            c.markRestored();
                        }

                        // Low-resolution icons are used only for items outside the workspace and
                        // hotseat whose rank is at or past the folder preview item count.
                        boolean useLowResIcon = !c.isOnWorkspaceOrHotseat()
                                && c.getInt(rankIndex) >= FolderIcon.NUM_ITEMS_IN_PREVIEW;

                        ShortcutInfo si;
                        // The item source depends on the row: restoring rows use the restored
                        // info, type 0 loads an app shortcut, type 6 uses the pinned shortcut map,
                        // and anything else loads a simple shortcut.
                        if (c.restoreFlag != 0) {
                            si = c.getRestoredItemInfo(intent);
                        } else if (c.itemType == 0) {
                            si = c.getAppShortcutInfo(intent, allowMissingTarget, useLowResIcon);
                        } else if (c.itemType == 6) {
                            ShortcutKey key = ShortcutKey.fromIntent(intent, c.user);
                            // The unlock state for this serial, possibly lowered to false by a
                            // failed shortcut query, decides between the full pinned shortcut and
                            // a simple one marked with a disabled bit.
                            if (unlockedUsers.get(c.serialNumber)) {
                                ShortcutInfoCompat pinnedShortcut = pinnedShortcuts.get(key);
                                if (pinnedShortcut == null) {
                                    c.markDeleted("Pinned shortcut not found");
                                    continue;
                                }
                                // The item is built from the live pinned shortcut, and its intent
                                // then replaces the row's intent for the fields set below.
                                si = new ShortcutInfo(pinnedShortcut, context);
                                si.iconBitmap = LauncherIcons.createShortcutIcon(pinnedShortcut, context, true);
                                if (helper.isAppSuspended(pinnedShortcut.getPackage(), si.user)) {
                                    si.isDisabled |= 4;
                                }
                                intent = si.intent;
                            } else {
                                // Pinned shortcuts of this user could not be queried.
                                si = c.loadSimpleShortcut();
                                si.isDisabled |= 0x20;
                            }
                        } else {
                            si = c.loadSimpleShortcut();
                            if (!TextUtils.isEmpty(targetPkg) && helper.isAppSuspended(targetPkg, c.user)) {
                                disabledState |= 4;
                            }
                            // Main launcher intents get new-task and reset-task flags so launching
                            // them starts or brings up the app's task.
                            if (intent.getAction() != null && intent.getCategories() != null
                                    && intent.getAction().equals(Intent.ACTION_MAIN)
                                    && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        }

                        if (si != null) {
                            // Shared cursor fields are applied first, then the intent, rank and a
                            // 1x1 span overwrite what the item had.
                            c.applyCommonProperties(si);
                            si.intent = intent;
                            si.rank = c.getInt(rankIndex);
                            si.spanX = 1;
                            si.spanY = 1;

                            si.isDisabled |= disabledState;
                            // In safe mode every item that is not a system app gets one more
                            // disabled bit.
                            if (safeModeEnabled && !Utilities.isSystemApp(context, intent)) {
                                si.isDisabled |= 1;
                            }

                            // For restoring rows, progress from the active sessions is shown when
                            // present; otherwise bit 4 is cleared from the status.
                            if (c.restoreFlag != 0 && !TextUtils.isEmpty(targetPkg)) {
                                Integer progress = installingPkgs.get(targetPkg);
                                if (progress != null) {
                                    si.setInstallProgress(progress);
                                } else {
                                    si.status &= ~4;
                                }
                            }

                            c.checkAndAddItem(si, dataModel);
                        } else {
                            throw new RuntimeException("Unexpected null ShortcutInfo");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Desktop items loading interrupted", e);
                    }
                }
            } finally {
                // The cursor is closed even when the loop or the column lookups throw.
                Utilities.closeSilently(c);
            }
        }

        final ArrayList<ItemInfo> addedItems = new ArrayList<>();
        final InvariantDeviceProfile idp = renderer.mIdp;
        // The grid size from the device profile sets both the hotseat width and the desktop rows
        // used in the layout below.
        int columnCount = idp.numColumns;
        int rowCount = idp.numRows;
        final ArrayList<ItemInfo> tempList = LauncherProvider.getFavoritedShortcut(renderer.mContext, launcherAppState.getIconCache());
        ArrayList<ItemInfo> excluded = new ArrayList<>();
        IconCache mIconCache1 =  launcherAppState.getIconCache();
        // Every favorited entry is cast to AppInfo, and those the theme has a drawable name for
        // are collected.
        for (int i = 0; i < tempList.size(); i++) {
            AppInfo info = (AppInfo) tempList.get(i);
            if (!TextUtils.isEmpty(mIconCache1.getmThemeUtil().getDrawableName(info.componentName.toString()))) {
                excluded.add(info);
            }
        }
        // Move at most two of the themed apps to the front.
        tempList.removeAll(excluded);
        // The remaining themed apps are dropped from the list. For example, with five themed apps,
        // the first two go to the front and the other three are not shown.
        tempList.addAll(0, excluded.subList(0, Math.min(2, excluded.size())));
        // Four fixed shortcuts with bundled icons come first, in this order, ahead of the
        // favorited apps.
        ShortcutInfo tempInfo = new ShortcutInfo();
        tempInfo.title = "Setting";
        tempInfo.componentName = new ComponentName("com.welrovan.oreo", "launcher_setting");
        generalShortcutIcon(context, tempInfo, launcherAppState.getIconCache(), R.drawable.launcher_setting);
        addedItems.add(tempInfo);
        tempInfo = new ShortcutInfo();
        tempInfo.title = "Theme";
        tempInfo.componentName = new ComponentName("com.welrovan.oreo", "desktop_theme");
        generalShortcutIcon(context, tempInfo, launcherAppState.getIconCache(), R.drawable.desktop_theme);
        addedItems.add(tempInfo);
        tempInfo = new ShortcutInfo();
        tempInfo.title = "Toolbox";
        tempInfo.componentName = new ComponentName("com.welrovan.oreo", "ic_tool_box");
        generalShortcutIcon(context, tempInfo, launcherAppState.getIconCache(), R.drawable.ic_tool_box);
        addedItems.add(tempInfo);
        tempInfo = new ShortcutInfo();
        tempInfo.title = "ThemeIcons";
        tempInfo.componentName = new ComponentName("com.welrovan.oreo", "ic_themed_icon");
        generalShortcutIcon(context, tempInfo, launcherAppState.getIconCache(), R.drawable.ic_themed_icon);
        addedItems.add(tempInfo);

        addedItems.addAll(tempList);

        // Fill the first row of container -101, then the desktop rows from the bottom up.
        int preScreenCount = 0;
        // Stops at 12 items in the model's workspace list, including any added by the cursor loop.
        // With an empty list, 4 columns and 5 rows, items 0 to 3 fill the first row and set
        // preScreenCount to 4. Item 4 then goes to the desktop at cellX (4+4)%4 = 0, cellY 5-0-1 =
        // 4, item 5 to cellX 1, and item 8 to cellX 0, cellY 3.
        for (int index = 0; index < addedItems.size() && dataModel.workspaceItems.size() < 12; index ++) {
            ItemInfo item = addedItems.get(index);
            ItemInfo clone;
            // Shortcut items are placed as they are, while app entries are first converted to
            // shortcuts.
            if (item instanceof ShortcutInfo) {
                clone = item;
            } else {
                clone = ((AppInfo)item).makeShortcut();
            }
            ArrayList<ItemInfo> workspaceItems = dataModel.workspaceItems;
            int count = workspaceItems.size();
            if (count < columnCount) {
                clone.container = ItemInfo.CONTAINER_HOTSEAT;
                clone.cellX = count;
                clone.cellY = 0;
                clone.screenId = count;
                preScreenCount ++;
            } else {
                clone.container = ItemInfo.CONTAINER_DESKTOP;
                clone.cellX = (index + preScreenCount) % columnCount;
                clone.cellY = rowCount - (index - preScreenCount)/columnCount - 1;
                clone.screenId = 0;
            }
            // Items are keyed by their position in the combined list, so the fixed shortcuts take
            // ids 0 to 3.
            dataModel.itemsIdMap.put(index, clone);
            workspaceItems.add(clone);
        }
        // Rendering is posted to the main executor because renderPreview builds views and is
        // marked for the UI thread.
        Utilities.MAIN_EXECUTOR.execute(
                () -> renderPreview(renderer, previewContext, dataModel, widgetProviderInfoMap));
    }

    /**
     * Makes a bitmap from a bundled drawable and assigns it to both the cache entry and the item.
     * The cache's iconHandle may then change the entry icon; a non-null result replaces the item's
     * bitmap, so a null result keeps the bundled one.
     */
    private static void generalShortcutIcon(Context context, ShortcutInfo info, IconCache iconCache, int resId) {
        Drawable drawable = iconCache.getFullResIcon(context.getResources(), resId);
        IconCache.CacheEntry entry = new IconCache.CacheEntry();
        entry.title = info.title;
        entry.icon = info.iconBitmap = Utilities.createIconBitmap(drawable, context);
        iconCache.iconHandle(entry, info.componentName);
        if (entry.icon != null) {
            info.iconBitmap = entry.icon;
        }
    }

    @UiThread
    public static void renderPreview(PreviewSurfaceRenderer renderer,
            LauncherPreviewRenderer.PreviewContext previewContext,
            BgDataModel dataModel, HashMap<ComponentName, AppWidgetProviderInfo> widgetProviderInfoMap) {
        // Drawing is skipped if destroy ran before this posted task. The preview context's
        // onDestroy is still queued afterwards.
        if (!renderer.mDestroyed) {
            final View view = new LauncherPreviewRenderer(previewContext, renderer.mIdp,
                    renderer.mWallpaperColors)
                    .getRenderedView(dataModel, widgetProviderInfoMap);

            // Uses the smaller of the two ratios so the whole view fits. For example, a 540x1200
            // target and a 1080x2160 view give min(0.5, 0.556) = 0.5.
            final float ratio = Math.min(renderer.mWidth / (float) view.getMeasuredWidth(),
                    renderer.mHeight / (float) view.getMeasuredHeight());

            view.setScaleX(ratio);
            view.setScaleY(ratio);
            // Pivots at the top-left corner so scaling keeps the left edge in place. The
            // translation then centers it vertically: with a height of 2160 at a ratio of 0.5,
            // (1200 - 1080) / 2 = 60.
            view.setPivotX(0);
            view.setPivotY(0);
            view.setTranslationY((renderer.mHeight - (ratio * view.getHeight())) / 2f);

            ThemePreviewController.callbacks.put(renderer.mCallbackId, view);
            view.setId(R.id.theme_preview_workspace);
            // The broadcast is limited to the preview context's own package, telling it that the
            // stored workspace view is ready.
            Intent intent = new Intent("workspace_update_immediately");
            intent.setPackage(previewContext.getPackageName());
            previewContext.sendBroadcast(intent);
        }
        renderer.mOnDestroyCallbacks.add(previewContext::onDestroy);
    }

    /**
     * Returns the host token received in the Bundle, the same token given to the surface host.
     */
    public IBinder getHostToken() {
        return mHostToken;
    }

    @UiThread
    public void destroy() {
        // The flag is set before the callbacks run, so a renderPreview still queued will not draw.
        mDestroyed = true;
        mOnDestroyCallbacks.executeAllAndDestroy();
    }

    /**
     * Only valid after the constructor created the host, which happens only on Android R and
     * later.
     */
    public SurfaceControlViewHost.SurfacePackage getSurfacePackage() {
        return mSurfaceControlViewHost.getSurfacePackage();
    }
}
