/*
 * Runs the home screen activity. onCreate inflates the layout, finds the workspace, dock, panels
 * and drop targets, registers receivers and listeners, then starts the model's loader, whose
 * results come back through the LauncherModel$Callbacks methods below. Binds that arrive while
 * paused are queued in mBindOnResumeCallbacks and run in onResume, which also reapplies the stored
 * dock, drawer, icon layout and icon pack settings. The static mState records which view is
 * showing and decides what Back, Home, the dock search bar and the spring-loaded exit do. Widgets
 * and shortcuts are stored through the model writer, and onDestroy unregisters the receivers and
 * listeners that onCreate set up.
 */
package com.torrovex.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.torrovex.launcher.model.ModelWriter;
import com.torrovex.launcher.notification.NotificationListener;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.slidingmenu.lib.app.SlidingFragmentActivity;
import com.torrovex.launcher.allapps.AllAppsContainerView;
import com.torrovex.launcher.dynamicui.ExtractedColors;
import com.torrovex.launcher.util.HomeListener;
import com.torrovex.launcher.util.PackageUserKey;
import com.torrovex.launcher.util.ViewOnDrawExecutor;
import com.torrovex.launcher.folder.Folder;
import com.torrovex.launcher.widget.custom.BasicWidget;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidget;
import com.torrovex.launcher.widget.custom.ComposeWidget;
import com.torrovex.launcher.widget.custom.FlipWidget;
import com.torrovex.launcher.widget.custom.ParallaxWeatherWidget;
import com.torrovex.launcher.widget.custom.SamsungClockWidget;
import com.torrovex.launcher.widget.custom.freestyle.FreeStyle4x1Widget;
import com.torrovex.launcher.widget.custom.freestyle.FreeStyleWidget;
import app.widget.FreeStyleWidgetView;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.util.LauncherHelper;
import com.galnerel.edit.studio.HomeActivity;
import com.galnerel.edit.studio.bean.IconConfig;
import decoration.render.IconRenderer;
import app.wallpaper.util.WallpaperUtils;
import com.welrovan.editlib.EditInfoActivity;
import com.torrovex.launcher.welcomeguide.WelcomeGuideActivity;
import com.torrovex.launcher.view.OptionsPopupView;
import com.welrovan.oreo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.billing.BillingManager;
import app.cache.ThemeCache;
import popup.QuickActionPopup;
import app.launcher.longpress.WallpaperLongClickListener;
import app.launcher.longpress.WidgetsLongClickListener;

/**
 * The launcher's home screen: the program's start (MAIN and HOME activity). It shows the
 * workspace pages, the dock, the overview buttons, the app drawer and the sidebar, and binds what
 * the LauncherModel loads.
 */
public class Launcher extends SlidingFragmentActivity implements LauncherModel$Callbacks {
    /**
     * Static, so it is shared by every Launcher instance and outlives a recreated activity in the
     * same process; NONE until onCreate sets WORKSPACE, after which only the state methods below
     * change it.
     */
    static Launcher$State mState = Launcher$State.NONE;
    /**
     * Set outside this class; applyHomeSettings consumes it on the next resume by applying the
     * theme to the icon cache again and restarting the loader, then clears it.
     */
    static boolean mNeedRestart;
    /**
     * Preference key for the counter that startActivitySafely compares with 3 before offering the
     * store page of a missing app.
     */
    private static final String PREF_TRIED_COUNT = "pref_google_play_tried_count";

    View mLauncherView;
    /** The clock-weather widget waiting for a picked photo, or null. */
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    /**
     * Picks one image for customClockWeatherWidgetView (the compose clock's photo). A cancelled
     * pick, or no widget waiting, changes nothing.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null && customClockWeatherWidgetView != null) {
                    customClockWeatherWidgetView.onPhotoSelect(uri);
                }
            });
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    CellLayout mHotseat;
    View mOverviewPanel;
    View mWidgetsView;
    AllAppsContainerView mAppsView;
    DropTargetBar mDropTargetBar;
    /**
     * The last widget list bindAllWidgets got, kept even when it was null.
     */
    ArrayList mAllWidgets;
    /**
     * Apps that bindAllApplications received while the activity was paused.
     */
    ArrayList mTmpAppsList;
    boolean mIsPrimeUser;
    public ExtractedColors mExtractedColors;

    private LauncherModel mModel;
    private LauncherAppWidgetHost mAppWidgetHost;
    private LauncherStateTransitionAnimation mStateTransitionAnimation;
    private HomeListener mHomeListener;
    Launcher$LauncherBillingListener mBillingListener;
    BillingManager mBillingManager;
    private Launcher$48 mLauncherReceiver;
    private android.content.BroadcastReceiver mWallpaperReceiver;
    private SearchActionReceiver mSearchActionReceiver;
    private ViewOnDrawExecutor mPendingExecutor;
    /**
     * Starts true, so binds that arrive before the first onResume are deferred; onResume clears it
     * and onPause sets it again.
     */
    private boolean mPaused = true;
    /** Widgets of this bind whose providers are missing; refreshed together once. */
    private final ArrayList<LauncherAppWidgetInfo> mPendingWidgets = new ArrayList<>();
    /**
     * Binds waiting for onResume; run in order and emptied there or in runPosted, and dropped
     * unrun by clearPendingBinds.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * Notification counts per package and user, merged by updateNotificationBadges and read by
     * getBadgeCount.
     */
    private final HashMap<PackageUserKey, Integer> mBadgeCounts = new HashMap<>();
    /** The drawer apps' own icons while an icon studio pack draws them. */
    private final HashMap<ComponentName, Bitmap> mOwnAppIcons = new HashMap<>();
    /**
     * Main-looper handler for the posted and delayed work of this class; onDestroy removes
     * everything still queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model comes from the process-wide LauncherAppState, so the same model serves a
        // recreated activity.
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mIsPrimeUser = com.torrovex.launcher.util.OsUtil.isPrimeUser(this);
        mExtractedColors = new ExtractedColors();
        // The returned receiver is kept so onDestroy can unregister it.
        mWallpaperReceiver = mExtractedColors.watchWallpaper(this);

        // setContentView must come before the findViewById calls below, which would otherwise
        // return null; setBehindContentView fills the sliding sidebar that sits behind the main
        // content.
        setContentView(R.layout.launcher);
        setBehindContentView(getLayoutInflater().inflate(R.layout.launcher_sidebar, null));
        mLauncherView = findViewById(R.id.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mAppsView = findViewById(R.id.apps_view);
        mWidgetsView = findViewById(R.id.widgets_view);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        InvariantDeviceProfile idp = app.getInvariantDeviceProfile();
        // The dock is a single row with as many cells as the grid's dock icons, 4 by default.
        mHotseat.setGridSize(idp.numHotseatIcons, 1);
        // The workspace is set up with the overview panel before its drag controller is given the
        // delete target as a drop target.
        mWorkspace.setup(this, mOverviewPanel);
        mWorkspace.mDragController.addDropTarget(findViewById(R.id.delete_target));
        mStateTransitionAnimation = new LauncherStateTransitionAnimation(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        setupOverviewPanel();
        // The darker overlay is applied here only when enabled; the opacity it uses comes from
        // applyDarkerOverlay.
        if (LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_darker_overlay_enable", false)) {
            applyDarkerOverlay(this);
        }
        ((LauncherApplication) getApplication()).cornerOverlay.showIfEnabled();
        // From here Back, Home and the dock search bar treat the workspace as showing.
        mState = Launcher$State.WORKSPACE;

        // Icon edits, notification-listener access, quick settings closing, the darker overlay, icon packs.
        mLauncherReceiver = new Launcher$48(this);
        IntentFilter filter = new IntentFilter("_editinfo_action");
        filter.addAction("com.welrovan.oreo.action_register_content_observer");
        filter.addAction("com.welrovan.oreo.action_register_notification_listener");
        filter.addAction("quick_setting_destroy");
        filter.addAction("action_change_desktop_darker_overlay_opacity");
        filter.addAction("apply_icon_pack");
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, mLauncherReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mSearchActionReceiver = new SearchActionReceiver(this);
        ContextCompat.registerReceiver(this, mSearchActionReceiver, SearchActionReceiver.filter(this),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        mHomeListener = new HomeListener(this);
        mHomeListener.setOnHomePressedListener(new Launcher$49(this));
        // Home presses reach Launcher$49 only after startWatch; onDestroy calls stopWatch.
        mHomeListener.startWatch();

        mBillingListener = new Launcher$LauncherBillingListener();
        // The listener holds the activity only through a WeakReference, so the billing manager's
        // listener does not keep a destroyed Launcher reachable.
        mBillingListener.weakReference = new WeakReference<>(this);
        mBillingManager = new BillingManager(this, mBillingListener);

        // The listener is static on NotificationListener; onDestroy sets it back to null so it
        // stops pointing at this instance.
        NotificationListener.setNotificationsChangedListener(this::updateNotificationBadges);

        // Observed with this activity as the lifecycle owner, so LiveData stops delivering theme
        // changes once it is destroyed.
        ThemeCache.liveData.observe(this, new Launcher$50(this));

        // The applied theme is set on the icon cache, and the package receiver registered, before
        // the loader starts, so the first load runs with both in place.
        app.getIconCache().useAppliedTheme(this);
        mModel.initialize(this);
        mModel.registerPackageReceiver(this);
        mModel.startLoader();

        // The first start opens the welcome guide over a hidden desktop; the guide clears the flag
        // when done, and its quick_setting_destroy (Launcher$48) shows the desktop again.
        if (LauncherHelper.getIsFirstRunWelcome(this)) {
            mDragLayer.setVisibility(View.GONE);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        }
    }

    private void setupOverviewPanel() {
        // The theme and home page buttons get the same listener class, with 0 and 1 as its first
        // argument.
        findViewById(R.id.theme_button).setOnClickListener(new Launcher$15(0, this));
        findViewById(R.id.wallpaper_button).setOnClickListener(new Launcher$16(this));
        findViewById(R.id.settings_button).setOnClickListener(new Launcher$18(this));
        findViewById(R.id.home_page_button).setOnClickListener(new Launcher$15(1, this));
        findViewById(R.id.hotseat_search).setOnClickListener(
                v -> startActivitySafely(v, new Intent(this, com.example.search.SearchActivity.class)));
    }

    /** The dock's search bar shows on the desktop while pref_hotseat_search (the guide's pixel style) is on. */
    private void updateHotseatSearch() {
        // The default comes from the show_hotseat_search resource; the bar shows only in
        // WORKSPACE, which is why the state methods call this right after changing mState.
        boolean show = LauncherPrefs.getBooleanCustomDefault(this, "pref_hotseat_search",
                getResources().getBoolean(R.bool.show_hotseat_search));
        findViewById(R.id.hotseat_search).setVisibility(show && mState == Launcher$State.WORKSPACE ? View.VISIBLE : View.GONE);
    }

    /** The apps picked in ChoseAppsActivity (request 4001) go to the free-style widget that asked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, missing data or no free-style widget waiting in
        // the static instance are all ignored.
        if (requestCode == 4001 && resultCode == RESULT_OK && data != null && FreeStyleWidgetView.instance != null) {
            FreeStyleWidgetView.instance.saveApps(data.getParcelableArrayListExtra("intent_key_apps"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        // The sidebar setting (SiderBarConfigActivity): when it is off the sidebar stays closed.
        boolean sidebarEnabled = LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_enable_side_bar", true);
        // The sliding menu is locked when the sidebar is off, and one already open is closed
        // without animation.
        getSlidingMenu().setSlidingEnabled(sidebarEnabled);
        if (!sidebarEnabled && getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent(false);
        }
        updateHotseatSearch();
        // Stored settings are reapplied before the queued binds run.
        applyHomeSettings();
        // Widget updates are listened for from here; onDestroy stops listening.
        mAppWidgetHost.startListening();
        // Copied and cleared before running, so a callback that queues another one leaves it for
        // the next resume, and the list is not modified while it is being iterated.
        ArrayList<Runnable> callbacks = new ArrayList<>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
        // Back from rating (10 s or more counts), then the prime rating prompt (every 5th time).
        LauncherHelper.logPrimeRateClick(this);
        LauncherHelper.maybeShowPrimeRateDialog(this);
    }

    /**
     * What the settings screens, the guide, the themes and the style picker stored, shown again
     * as the launcher comes back: a newly applied theme's icons (Launcher$50 set mNeedRestart: the
     * apps load again with them), the drawer's background, the dock's background, and the icon
     * layout and shapes of the desktop, dock and drawer.
     */
    private void applyHomeSettings() {
        if (mNeedRestart) {
            mNeedRestart = false;
            LauncherAppState.getInstance(this).getIconCache().useAppliedTheme(this);
            mModel.startLoader();
        }
        mAppsView.applyDrawerStyle();
        mAppsView.setBackgroundColor(LauncherHelper.getDrawerBgColor(this));
        boolean dockBg = LauncherPrefs.getBooleanCustomDefault(this, "ui_dock_background_enable",
                getResources().getBoolean(R.bool.default_dock_bg_enable));
        // The pref is a transparency percent: the default 80 gives (100 - 80) / 100 × 255 = 51
        // alpha, and 0 gives 255, a fully opaque background.
        int alpha = (int) ((100 - LauncherPrefs.getIntCustomDefault(this, 80, "ui_dock_background_alpha")) / 100f * 255);
        // With the dock background off, the dock has no background drawable at all.
        mHotseat.setBackground(!dockBg ? null : new com.torrovex.launcher.setting.dock.DockShapeDrawable(this,
                LauncherPrefs.getDockShape(this), LauncherPrefs.getInt(this, R.color.hotseat_bg, "ui_dock_background_color"),
                alpha, LauncherPrefs.getBooleanCustomDefault(this, "ui_dock_navigation_bar_bg_enable", false)));
        // Every workspace and dock view is visited; shortcuts get their data applied again before
        // the icon layout, and other BubbleTextViews, such as folders, only get the layout.
        mWorkspace.mapOverItems(false, (v, info) -> {
            if (v instanceof BubbleTextView) {
                if (info instanceof ShortcutInfo) {
                    ((BubbleTextView) v).applyFromShortcutInfo((ShortcutInfo) info);
                }
                ((BubbleTextView) v).applyIconLayout(false);
            }
            return false;
        });
        // A chosen pack is applied again, which also refreshes the drawer list; with Default only
        // the drawer list is refreshed.
        String pack = LauncherPrefs.getStringCustomDefault(this, "pref_icon_studio_pack", "Default");
        if (!pack.equals("Default")) {
            applyIconPack(pack);
        } else {
            mAppsView.mApps.onAppsUpdated();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a Home intent is handled: from a panel or the overview it returns to the workspace,
        // and on the workspace it snaps to the page saved by onClickHomePageButton, page 0 when
        // none is saved.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            OptionsPopupView.closeOpen(this);
            if (mState != Launcher$State.WORKSPACE) {
                showWorkspace(null, true);
            } else if (mWorkspace != null) {
                mWorkspace.snapToPage(LauncherPrefs.getIntCustomDefault(this, 0, "pref_default_home_page"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered; emptying the handler's queue keeps posted runnables
        // such as badge updates or spring-loaded exits from running against a destroyed activity.
        super.onDestroy();
        mHomeListener.stopWatch();
        mModel.unregisterPackageReceiver(this);
        NotificationListener.setNotificationsChangedListener(null);
        unregisterReceiver(mWallpaperReceiver);
        unregisterReceiver(mSearchActionReceiver);
        unregisterReceiver(mLauncherReceiver);
        mBillingManager.endConnection();
        mAppWidgetHost.stopListening();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order: when a popup closes, the folder is left open, so each Back press
        // closes one layer, in the order popup, folder, sidebar, then any panel or overview.
        if (OptionsPopupView.closeOpen(this) || Folder.closeOpen(this)) {
            return;
        }
        if (getSlidingMenu() != null && getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent(true);
        } else if (mState != Launcher$State.WORKSPACE) {
            showWorkspace(null, true);
        }
    }

    // ---- statics the helpers use

    public static Launcher getLauncher(Context context) {
        // Unwraps ContextWrapper layers until a Launcher is found; a context that is not a
        // wrapper, or a chain that ends without a Launcher, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getTriedCount() {
        // Read and written through the application context, so the count persists and is shared by
        // every Launcher instance.
        return LauncherPrefs.getIntCustomDefault(LauncherApplication.getContext(), 0, PREF_TRIED_COUNT);
    }

    public static void setTriedCount(int count) {
        LauncherPrefs.putInt(LauncherApplication.getContext(), count, PREF_TRIED_COUNT);
    }

    static View getFocusView(Launcher launcher) {
        return launcher.mWorkspace;
    }

    /** The package dialog's button: the app's system info page. */
    static void onPackageDialogClick(Launcher launcher, View v, String packageName) {
        // Opens the system details page for packageName in a new task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivitySafely(v, intent);
    }

    static void afterWidgetDrop(Launcher launcher) {
        // Passes null to removeExtraEmptyScreen on the workspace.
        launcher.mWorkspace.removeExtraEmptyScreen(null);
    }

    /** Asks for notification access, which the badges need. */
    static void registerNotificationListener(Launcher launcher) {
        // The setting lists enabled listener components as one string; when it is null or does not
        // contain this package name, the user gets a toast and is sent to the notification access
        // screen.
        String enabled = Settings.Secure.getString(launcher.getContentResolver(), "enabled_notification_listeners");
        if (enabled == null || !enabled.contains(launcher.getPackageName())) {
            Toast.makeText(launcher, R.string.access_notification_toast, Toast.LENGTH_SHORT).show();
            launcher.startActivitySafely(null, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Dims the desktop by the chosen opacity (percent). */
    static void applyDarkerOverlay(Launcher launcher) {
        // Example: the default 40 percent gives 40 × 255 / 100 = 102, and alpha << 24 makes black
        // with alpha 102 (0x66000000); values above 100 are clamped to 255 and negative ones to 0.
        int opacity = LauncherPrefs.getIntCustomDefault(launcher, 40, "pref_desktop_darker_overlay_opacity");
        int alpha = Math.max(0, Math.min(255, opacity * 255 / 100));
        ((LinearLayout) launcher.findViewById(R.id.darker_overlay)).setBackgroundColor(alpha << 24);
    }

    /** Runs the binds that waited for the Launcher to resume. */
    public static void runPosted(Launcher launcher) {
        // The same copy-then-clear order as in onResume, so callbacks queued while these run wait
        // for the next call.
        ArrayList<Runnable> callbacks = new ArrayList<>(launcher.mBindOnResumeCallbacks);
        launcher.mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
    }

    // ---- model callbacks

    @Override
    public void clearPendingBinds() {
        // Removes everything the previous bind made, including the application's dock maps, so a
        // new bind does not add views or dock entries twice.
        mBindOnResumeCallbacks.clear();
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.removeAllViews();
        LauncherApplication.mInstance.getDockIcons().clear();
        LauncherApplication.mInstance.getDockFolders().clear();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        // Only shortcuts and folders get views here; other item types are skipped, and widgets
        // come through bindAppWidget instead.
        for (ItemInfo item : items) {
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                BubbleTextView folder = new BubbleTextView(this);
                folder.setText(item.title);
                folder.setTag(item);
                folder.applyIconLayout(false);
                // The folder to open is read from the view's tag when it is clicked.
                folder.setOnClickListener(v -> Folder.open(this, (FolderInfo) v.getTag()));
                view = folder;
            } else {
                continue;
            }
            addInScreen(view, item);
        }
        // An empty bind still leaves one page for the workspace to show.
        if (mWorkspace.getChildCount() == 0) {
            mWorkspace.addScreen();
        }
    }

    private BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.applyFromShortcutInfo(info);
        icon.applyIconLayout(false);
        // Both handlers read the item from the view's tag when they fire, not the info passed to
        // this method.
        icon.setOnClickListener(v -> onClickShortcut(v, (ShortcutInfo) v.getTag()));
        icon.setOnLongClickListener(v -> showShortcutMenu(v, (ShortcutInfo) v.getTag()));
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            // Dock icons show no label.
            icon.setTextVisibility(false);
        }
        return icon;
    }

    private void addInScreen(View view, ItemInfo item) {
        // Dock items are keyed by cellX; the application's dock maps change only when the dock
        // accepted the view, and the icon map only when the view has an icon.
        if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
            if (mHotseat.addViewToCellLayout(view, item)) {
                LauncherApplication.mInstance.getDockFolders().put(item.cellX, item instanceof FolderInfo);
                if (view instanceof BubbleTextView && ((BubbleTextView) view).getIcon() != null) {
                    LauncherApplication.mInstance.getDockIcons().put(item.cellX, ((BubbleTextView) view).getIcon());
                }
            }
        } else {
            // An unset screenId of -1 is clamped to page 0.
            mWorkspace.getScreen(Math.max(0, item.screenId)).addViewToCellLayout(view, item);
        }
    }

    /**
     * Adds an app to the first free cell from the current page on (a new page when all are full)
     * and stores it. On another page the workspace moves there and the new icon bounces.
     */
    public void addAppToWorkspace(AppInfo app) {
        // The search starts at the current page and never looks at earlier ones; each page is
        // scanned row by row, left to right, and the unbounded screen loop ends only at the first
        // empty cell.
        int current = mWorkspace.getCurrentPage();
        for (int screen = current; ; screen++) {
            CellLayout page = mWorkspace.getScreen(screen);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    if (page.getChildAt(x, y) == null) {
                        ShortcutInfo si = app.makeShortcut();
                        // The item is written to the database at (screen, x, y) before its view is
                        // made and placed.
                        getModelWriter().addItemToDatabase(si, ItemInfo.CONTAINER_DESKTOP, screen, x, y);
                        View view = createShortcut(si);
                        addInScreen(view, si);
                        view.post(new WorkspaceRunnable(view, 1));
                        // On the current page the view animates into place; on another page a
                        // scale animator from 0.6 to 1 is handed, with that page, to the posted
                        // Launcher$34.
                        if (screen == current) {
                            mWorkspace.animateViewIntoPlace(view);
                        } else {
                            ArrayList<android.animation.Animator> bounce = new ArrayList<>();
                            bounce.add(android.animation.ObjectAnimator.ofPropertyValuesHolder(view,
                                    android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                                    android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f)));
                            mHandler.post(new Launcher$34(this, screen,
                                    new Launcher$33(new android.animation.AnimatorSet(), bounce)));
                        }
                        return;
                    }
                }
            }
        }
    }

    /** The launcher's own widget a custom widget item names by its provider class, or null. */
    static CustomAppWidget customWidgetFor(ComponentName provider) {
        // Instantiates the class named by provider through its no-argument constructor; any
        // reflection failure, or a class that is not a CustomAppWidget, gives null.
        if (provider == null) {
            return null;
        }
        try {
            Object widget = Class.forName(provider.getClassName()).getDeclaredConstructor().newInstance();
            return widget instanceof CustomAppWidget ? (CustomAppWidget) widget : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo info) {
        AppWidgetHostView view;
        // Only one source is asked: custom widgets by class name, system widgets by their id in
        // AppWidgetManager.
        CustomAppWidget custom = info.isCustomWidget() ? customWidgetFor(info.providerName) : null;
        AppWidgetProviderInfo provider = info.isCustomWidget() ? null
                : AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        // Three cases: a loaded custom widget inflates its layout into a plain host view; a custom
        // class that fails to load, or a system id with no provider info, gets a pending view and
        // is queued for finishBindingItems; otherwise the host makes the real view.
        if (custom != null) {
            view = new LauncherAppWidgetHostView(this);
            getLayoutInflater().inflate(custom.getWidgetLayout(), view, true);
            // Only a root view that is a BasicWidget is told its widget id.
            if (view.getChildAt(0) instanceof BasicWidget) {
                ((BasicWidget) view.getChildAt(0)).setAppWidget(info.appWidgetId);
            }
        } else if (provider == null) {
            view = new PendingAppWidgetHostView(this, info);
            mPendingWidgets.add(info);
        } else {
            view = mAppWidgetHost.createView(this, info.appWidgetId, provider);
        }
        view.setTag(info);
        view.setOnLongClickListener(v -> showWidgetMenu(v, info));
        // Widgets always go on a workspace page, with an unset screenId of -1 clamped to page 0.
        mWorkspace.getScreen(Math.max(0, info.screenId)).addViewToCellLayout(view, info);
    }

    /**
     * A widget's long-press menu over the dimmed workspace: remove (102) and, for the launcher's
     * own widgets, their settings (105) and the clock actions (110, 111); closing it takes the dim
     * away.
     */
    boolean showWidgetMenu(View v, LauncherAppWidgetInfo info) {
        // A null provider gives an empty name, so the class-name check below simply fails for it.
        String name = info.providerName == null ? "" : info.providerName.getClassName();
        WorkspaceQuickActionListener listener = new WorkspaceQuickActionListener(mWorkspace, name, v, info, new View[]{v});
        android.graphics.Rect rect = new android.graphics.Rect();
        v.getGlobalVisibleRect(rect);
        QuickActionPopup popup = new QuickActionPopup(this, rect, v, listener);
        popup.addAction(102, R.drawable.quick_action_uninstall, R.string.remove_target);
        if (info.isCustomWidget()) {
            popup.addAction(105, R.drawable.launcher_setting, R.string.settings_button_text);
        }
        // The Samsung clock's style dialog (110) and, when its style holds a free-style part, the
        // clock-weather widget's free-style apps (111).
        View content = v instanceof android.view.ViewGroup ? ((android.view.ViewGroup) v).getChildAt(0) : null;
        // The clock class's style action and the free-style apps action never appear together; the
        // second is checked only when the first does not match.
        if (name.equals(SamsungClockWidget.class.getName())) {
            popup.addAction(110, R.drawable.ic_bottom_action_edit, R.string.widget_menu_clock_style);
        } else if (content instanceof ComposeClockWeatherWidgetView
                && ((ComposeClockWeatherWidgetView) content).containerFreeStyleView()) {
            popup.addAction(111, R.drawable.ic_bottom_action_edit, R.string.widget_menu_choose_apps);
        }
        popup.mPopupWindow.setOnDismissListener(listener::onDismiss);
        // The workspace is dimmed to half (0.5) just before the popup shows; removeBlurWorkspace
        // sets it back to 0.
        mDragLayer.setScrimProgress(0.5f);
        mDragLayer.invalidateScrim();
        popup.show();
        return true;
    }

    /**
     * A desktop or dock icon's long-press menu: edit (104) opens the icon editor for this item,
     * which sends its new title and icon back as _editinfo_action (Launcher$48).
     */
    boolean showShortcutMenu(View v, ShortcutInfo info) {
        // With no target component there is nothing for the editor to change, so false leaves the
        // long press unconsumed.
        ComponentName cn = info == null ? null : info.getTargetComponent();
        if (cn == null) {
            return false;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        v.getGlobalVisibleRect(rect);
        // The listener ignores the action id and always opens the editor, passing the component,
        // the item id and its title as a string.
        QuickActionPopup popup = new QuickActionPopup(this, rect, v, id -> startActivity(
                new Intent(this, EditInfoActivity.class).putExtra("component_name", cn)
                        .putExtra("icon_id", info.id).putExtra("icon_title", String.valueOf(info.title))));
        popup.addAction(104, R.drawable.ic_bottom_action_edit, R.string.bottom_action_edit);
        popup.show();
        return true;
    }

    /**
     * Puts a widget from the widget list on the current page: the launcher's own widget (a
     * CustomAppWidget class) or a system widget, whose id the AppWidgetHost hands out.
     */
    public void addWidgetToWorkspace(Object widget) {
        LauncherAppWidgetInfo info;
        if (widget instanceof CustomAppWidget) {
            CustomAppWidget custom = (CustomAppWidget) widget;
            // Positive, as the widgets' settings readers take only positive ids, and never
            // handed out twice: the last id given is kept, so a removed widget's id stays unused.
            int id = LauncherPrefs.getIntCustomDefault(this, 0, "pref_last_custom_widget_id") + 1;
            // Example: a stored last id of 7 gives 8; an existing custom widget with id 10 raises
            // it to 11, which is then stored as the new last id.
            for (LauncherAppWidgetInfo other : LauncherModel.sBgDataModel.appWidgets) {
                id = other.isCustomWidget() ? Math.max(id, other.appWidgetId + 1) : id;
            }
            LauncherPrefs.putInt(this, id, "pref_last_custom_widget_id");
            info = new LauncherAppWidgetInfo(id, new ComponentName(this, widget.getClass()));
            info.spanX = custom.getSpanX();
            info.spanY = custom.getSpanY();
        } else {
            AppWidgetProviderInfo provider = (AppWidgetProviderInfo) widget;
            int id = mAppWidgetHost.allocateAppWidgetId();
            // Binding without asking works only when the launcher may already bind this provider;
            // otherwise the id is released, the system bind screen is opened, and this call places
            // nothing.
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(id, provider.provider)) {
                mAppWidgetHost.deleteAppWidgetId(id);
                startActivitySafely(null, new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider));
                return;
            }
            info = new LauncherAppWidgetInfo(id, provider.provider);
            // The span is minWidth over 70 dp, plus one, clamped to 1..4: at 2.5 px per dp (70 dp
            // = 175 px), a minWidth of 300 px gives 300 / 175 + 1 = 2 columns.
            info.spanX = Math.max(1, Math.min(4, provider.minWidth / Utilities.pxFromDp(70, getResources().getDisplayMetrics()) + 1));
            info.spanY = Math.max(1, Math.min(4, provider.minHeight / Utilities.pxFromDp(70, getResources().getDisplayMetrics()) + 1));
        }
        CellLayout page = mWorkspace.getScreen(mWorkspace.getCurrentPage());
        // Scans top to bottom, then left to right, only over origins where the whole span fits: a
        // 2-wide widget on 4 columns tries x = 0, 1 and 2, and the first free rectangle wins.
        for (int y = 0; y + info.spanY <= page.getCountY(); y++) {
            for (int x = 0; x + info.spanX <= page.getCountX(); x++) {
                if (isFree(page, x, y, info.spanX, info.spanY)) {
                    // The widget is stored, bound and spring-loaded mode is left at once, with no
                    // delay and counted as a successful drop.
                    getModelWriter().addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, mWorkspace.getCurrentPage(), x, y);
                    bindAppWidget(info);
                    exitSpringLoadedDragModeDelayed(0, null, true);
                    return;
                }
            }
        }
        // Reached only when no free rectangle exists on the current page; other pages are not
        // tried.
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    private static boolean isFree(CellLayout page, int x, int y, int spanX, int spanY) {
        // Every cell of the span is checked, and any child in one of them makes the rectangle
        // taken.
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (page.getChildAt(i, j) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // While paused, the apps are parked in mTmpAppsList and a callback is queued for onResume;
        // the drawer does not change yet.
        if (mPaused) {
            mTmpAppsList = apps;
            mBindOnResumeCallbacks.add(new Launcher$14(2, this));
            return;
        }
        mAppsView.setApps(apps);
        // The new apps carry their own icons, so saved originals from the previous bind are
        // dropped; a stale entry would make applyIconPack put an old bitmap back.
        mOwnAppIcons.clear();
        String pack = LauncherPrefs.getStringCustomDefault(this, "pref_icon_studio_pack", "Default");
        if (!pack.equals("Default")) {
            applyIconPack(pack);
        }
    }

    @Override
    public void bindAllWidgets(ArrayList widgets) {
        // A null list empties the widget list, and the launcher's own widgets are not added
        // either.
        mAllWidgets = widgets;
        android.view.ViewGroup list = findViewById(R.id.widgets_list);
        list.removeAllViews();
        if (widgets == null) {
            return;
        }
        // Previews are 120 dp squares.
        int size = Utilities.pxFromDp(120, getResources().getDisplayMetrics());
        // The launcher's own widgets first, then the system's.
        CustomAppWidget[] customs = {new ComposeClockWeatherWidget(), new ComposeWidget(), new SamsungClockWidget(),
                new FlipWidget(), new FreeStyleWidget(), new FreeStyle4x1Widget(), new ParallaxWeatherWidget()};
        for (CustomAppWidget custom : customs) {
            android.widget.TextView customRow = new android.widget.TextView(this);
            customRow.setText(custom.getLabel());
            customRow.setTextColor(0xFFFFFFFF);
            customRow.setCompoundDrawablesWithIntrinsicBounds(0, custom.getPreviewImage(), 0, 0);
            customRow.setOnClickListener(v -> addWidgetToWorkspace(custom));
            list.addView(customRow);
        }
        WidgetPreviewLoader loader = new WidgetPreviewLoader(this);
        // Each system widget is a preview placed above its label, and a click on either adds the
        // widget.
        for (Object o : widgets) {
            AppWidgetProviderInfo provider = (AppWidgetProviderInfo) o;
            android.widget.TextView row = new android.widget.TextView(this);
            row.setText(provider.loadLabel(getPackageManager()));
            row.setTextColor(0xFFFFFFFF);
            android.widget.ImageView preview = new android.widget.ImageView(this);
            list.addView(preview, new LinearLayout.LayoutParams(size, size));
            list.addView(row);
            row.setOnClickListener(v -> addWidgetToWorkspace(provider));
            preview.setOnClickListener(v -> addWidgetToWorkspace(provider));
            loader.getPreview(provider, size, size, preview);
        }
    }

    @Override
    public void finishBindingItems() {
        // Widgets whose providers were missing are handed over as a copy, and the list is cleared
        // for the next bind.
        if (!mPendingWidgets.isEmpty()) {
            mWorkspace.deferWidgetRefresh(new ArrayList<>(mPendingWidgets), mAppWidgetHost);
            mPendingWidgets.clear();
        }
        replaceMissingDefaultShortcuts();
        mHandler.post(new Launcher$14(0, this));
        mPendingExecutor = new ViewOnDrawExecutor();
        mPendingExecutor.attachTo(mWorkspace);
        // The remaining work goes to an executor attached to the workspace, and a second runnable
        // with the same executor is posted 300 ms later.
        mPendingExecutor.execute(new Launcher$1(3, this));
        mHandler.postDelayed(new Launcher$37(mPendingExecutor, 0), 300);
    }

    /**
     * Shortcuts on the home page whose apps are not installed (e.g. from a default layout) are
     * given installed apps that are not on the workspace yet.
     */
    void replaceMissingDefaultShortcuts() {
        // Works on a copy of the model's workspace items.
        ArrayList<ItemInfo> items = new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems);
        ArrayList<ComponentName> missing = new ArrayList<>();
        HashSet<ComponentName> used = new HashSet<>();
        PackageManager pm = getPackageManager();
        for (ItemInfo item : items) {
            ComponentName cn = item.getTargetComponent();
            if (!(item instanceof ShortcutInfo) || cn == null) {
                continue;
            }
            used.add(cn);
            // A shortcut counts as missing when no activity resolves for an ACTION_MAIN intent to
            // its component; every shortcut's component counts as used either way.
            if (pm.resolveActivity(new Intent(Intent.ACTION_MAIN).setComponent(cn), 0) == null) {
                missing.add(cn);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        ArrayList<AppInfo> commons = new ArrayList<>();
        // The all-apps list is copied while holding its monitor, and the candidates leave out
        // every component already used on the workspace.
        synchronized (mModel.mBgAllAppsList) {
            for (AppInfo app : mModel.mBgAllAppsList.data) {
                if (!used.contains(app.componentName)) {
                    commons.add(app);
                }
            }
        }
        // The filter gets a page list that starts with page 0, along with the missing components;
        // the items it keeps go to Launcher$56 together with the candidates.
        ArrayList<Long> screens = new ArrayList<>();
        screens.add(0L);
        items.stream().filter(new Launcher$57(screens, missing)).forEach(new Launcher$56(this, commons));
    }

    public ModelWriter getModelWriter() {
        return mModel.getWriter();
    }

    /** The drawer's entry for cn, or null. */
    public AppInfo findApp(ComponentName cn) {
        // A linear search of the drawer's apps, in which the first match wins.
        for (AppInfo app : mAppsView.mApps.getApps()) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /** Shows the workspace page that holds an icon of cn; false when no page does. */
    public boolean showAppOnWorkspace(ComponentName cn) {
        final int[] page = {-1};
        mWorkspace.mapOverItems(false, (v, info) -> {
            // Dock icons are skipped, and the page is the workspace child index of the icon's
            // parent; a one-element array holds the result because the lambda can only capture
            // effectively final variables.
            if (cn.equals(info.getTargetComponent()) && v.getParent() != mHotseat) {
                page[0] = mWorkspace.indexOfChild((View) v.getParent());
                return true;
            }
            return false;
        });
        if (page[0] < 0) {
            return false;
        }
        // Any panel or overview is left before the workspace snaps to the page.
        showWorkspace(null, true);
        mWorkspace.snapToPage(page[0]);
        return true;
    }

    /** A new icon and title for every drawer entry of cn (from the icon editor). */
    public void resetComponentNameAppInfo(ComponentName cn, Bitmap icon, String title) {
        // Every matching entry is changed, not only the first, and cn is then removed from the
        // icon cache.
        for (AppInfo app : mAppsView.mApps.getApps()) {
            if (app.componentName.equals(cn)) {
                app.iconBitmap = icon;
                app.title = title;
            }
        }
        LauncherAppState.getInstance(this).getIconCache().remove(cn);
    }

    /**
     * The icon studio's "apply_icon_pack": the workspace, dock and drawer icons are drawn by the
     * pack of that title with the studio's IconRenderer, as its preview draws them; "Default" or
     * no title brings back the apps' own icons. The pack stays applied when the apps are bound again.
     */
    void applyIconPack(String title) {
        // A pack that fails to load counts as Default and is stored as Default.
        IconConfig config = title == null || title.equals("Default") ? null : loadIconPack(title);
        LauncherPrefs.putString(this, "pref_icon_studio_pack", config == null ? "Default" : title);
        IconRenderer renderer = config == null ? null : new IconRenderer(this);
        if (renderer != null) {
            renderer.setConfigName(title);
            renderer.setIconPackName(config.getIconPack());
            renderer.loadAppFilter(this);
        }
        mWorkspace.mapOverItems(false, (v, info) -> {
            // Only shortcuts with an icon bitmap are redrawn; each first gets its own data back,
            // then the pack's icon when a pack is set.
            if (v instanceof BubbleTextView && info instanceof ShortcutInfo && ((ShortcutInfo) info).iconBitmap != null) {
                ((BubbleTextView) v).applyFromShortcutInfo((ShortcutInfo) info);
                if (renderer != null) {
                    ((BubbleTextView) v).setIcon(new android.graphics.drawable.BitmapDrawable(getResources(),
                            packIcon(renderer, config, ((ShortcutInfo) info).iconBitmap, info.getTargetComponent())));
                }
            }
            return false;
        });
        for (AppInfo app : mAppsView.mApps.getApps()) {
            // The saved original is taken back when one exists, so a pack always draws from the
            // app's own icon, never from an earlier pack's output; it is saved again only when a
            // new pack draws.
            Bitmap own = mOwnAppIcons.containsKey(app.componentName) ? mOwnAppIcons.remove(app.componentName) : app.iconBitmap;
            app.iconBitmap = own;
            if (renderer != null && own != null) {
                mOwnAppIcons.put(app.componentName, own);
                app.iconBitmap = packIcon(renderer, config, own, app.componentName);
            }
        }
        mAppsView.mApps.onAppsUpdated();
    }

    private Bitmap packIcon(IconRenderer renderer, IconConfig config, Bitmap own, ComponentName cn) {
        return renderer.createIconBitmap(this, new android.graphics.drawable.BitmapDrawable(getResources(), own), cn,
                false, config, new ArrayList<>());
    }

    /** A pack of the studio: a bundled one from assets (TITLE/configs.json), else a saved one. */
    private IconConfig loadIconPack(String title) {
        // Titles not among the bundled pack names are loaded as saved configs, and a bundled pack
        // that cannot be read gives null.
        if (!Arrays.asList(HomeActivity.PACK_NAMES).contains(title)) {
            return WallpaperUtils.loadConfigOrDefault(this, title);
        }
        // try-with-resources closes the reader, and the JSON is read as UTF-8.
        try (java.io.Reader in = new java.io.InputStreamReader(getAssets().open(title + "/configs.json"), "UTF-8")) {
            return new com.google.gson.Gson().fromJson(in, IconConfig.class);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public void removeItem(View v, ItemInfo info, boolean deleteFromDb) {
        // The view is detached only when its parent is a CellLayout.
        if (v != null && v.getParent() instanceof CellLayout) {
            ((CellLayout) v.getParent()).removeView(v);
        }
        // Only deleted system widgets release their host id; custom widget ids come from the
        // launcher's own counter and are not host ids.
        if (info instanceof LauncherAppWidgetInfo && deleteFromDb && !((LauncherAppWidgetInfo) info).isCustomWidget()) {
            mAppWidgetHost.deleteAppWidgetId(((LauncherAppWidgetInfo) info).appWidgetId);
        }
        // With deleteFromDb false, only the view is removed and the stored row stays.
        if (deleteFromDb) {
            getModelWriter().deleteItemFromDatabase(info);
        }
    }

    @Override
    public void bindShortcutsChanged(HashSet<ShortcutInfo> updated) {
        mWorkspace.updateShortcuts(updated);
    }

    @Override
    public void bindWorkspaceComponentsRemoved(String packageName) {
        // Matches are collected first and removed after the walk, so no layout changes while it is
        // being walked; widgets match by provider and other items by target component.
        ArrayList<View> views = new ArrayList<>();
        ArrayList<ItemInfo> infos = new ArrayList<>();
        mWorkspace.mapOverItems(false, (v, info) -> {
            ComponentName cn = info instanceof LauncherAppWidgetInfo ? ((LauncherAppWidgetInfo) info).providerName
                    : info.getTargetComponent();
            if (cn != null && cn.getPackageName().equals(packageName)) {
                views.add(v);
                infos.add(info);
            }
            return false;
        });
        for (int i = 0; i < views.size(); i++) {
            removeItem(views.get(i), infos.get(i), true);
        }
    }

    public int getBadgeCount(PackageUserKey key) {
        // Keys with no count read as 0.
        Integer count = mBadgeCounts.get(key);
        return count == null ? 0 : count;
    }

    /** New notification counts per package; the icons showing them update (Launcher$20). */
    public void updateNotificationBadges(HashMap<PackageUserKey, Integer> counts) {
        // Keys are copied before the merge; counts are merged, so a key absent from this update
        // keeps its old value, and the icon update is posted to the main handler.
        Set<PackageUserKey> updated = new HashSet<>(counts.keySet());
        mBadgeCounts.putAll(counts);
        mHandler.post(new Launcher$20(this, updated));
    }

    // ---- states

    boolean isInOverviewMode() {
        return mState == Launcher$State.OVERVIEW;
    }

    public void showOverviewMode(boolean animated) {
        OptionsPopupView.closeOpen(this);
        mState = Launcher$State.OVERVIEW;
        // Cancelling a running panel animation and resetting alpha to 1 keeps an earlier fade from
        // leaving the panel hidden or faint.
        mOverviewPanel.animate().cancel();
        mOverviewPanel.setVisibility(View.VISIBLE);
        mOverviewPanel.setAlpha(1f);
        updateHotseatSearch();
        // The workspace shrinks to 85 percent, over 200 ms when animated and 0 ms otherwise.
        mWorkspace.animate().scaleX(0.85f).scaleY(0.85f).setDuration(animated ? 200 : 0).start();
    }

    /** The desktop options for a long press at (x, y) on empty workspace space. */
    public void showDesktopOptions(float x, float y) {
        // The settings entry here opens the overview mode, not the settings screen.
        ArrayList<OptionsPopupView.OptionItem> items = new ArrayList<>(Arrays.asList(
                new OptionsPopupView.OptionItem(R.string.wallpaper_button_text, new WallpaperLongClickListener()),
                new OptionsPopupView.OptionItem(R.string.widget_button_text, new WidgetsLongClickListener()),
                new OptionsPopupView.OptionItem(R.string.settings_button_text, v -> {
                    showOverviewMode(true);
                    return true;
                })));
        OptionsPopupView.show(this, x, y, items);
    }

    public void showWorkspace(Runnable onComplete, boolean animated) {
        // Whether the overview was showing is read before mState changes, since only then is its
        // panel faded out.
        boolean wasOverview = mState == Launcher$State.OVERVIEW;
        mState = Launcher$State.WORKSPACE;
        updateHotseatSearch();
        mWorkspace.animate().scaleX(1f).scaleY(1f).setDuration(animated ? 200 : 0).start();
        if (wasOverview) {
            mWorkspace.fadeOutOverview(animated);
        }
        // The drawer and widget panel are hidden only when the transition to 0 ends, and
        // onComplete runs after that.
        mStateTransitionAnimation.startAnimation(0f, animated, () -> {
            mAppsView.setVisibility(View.GONE);
            mWidgetsView.setVisibility(View.GONE);
            if (onComplete != null) {
                onComplete.run();
            }
        });
    }

    public void showAppsView(boolean animated) {
        mState = Launcher$State.APPS;
        // The drawer is made visible before the transition to 1 starts.
        mAppsView.setVisibility(View.VISIBLE);
        mStateTransitionAnimation.startAnimation(1f, animated, () -> { });
    }

    public void showWidgetsView(boolean animated, boolean resetPageToZero) {
        mState = Launcher$State.WIDGETS;
        OptionsPopupView.closeOpen(this);
        // The overview panel is hidden outright while the widget panel is shown.
        mOverviewPanel.setVisibility(View.GONE);
        mWidgetsView.setVisibility(View.VISIBLE);
        mStateTransitionAnimation.startAnimation(1f, animated, () -> { });
    }

    /** Spring-loaded mode (the workspace shrunk while an item from a panel is dragged) ends. */
    public void exitSpringLoadedDragMode() {
        // From a panel the full return to the workspace runs; otherwise only the workspace scale
        // is undone, and the drop target bar is hidden in both cases.
        if (mState == Launcher$State.APPS || mState == Launcher$State.WIDGETS) {
            showWorkspace(null, true);
        } else {
            mWorkspace.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        mDropTargetBar.animateToVisibility(false);
    }

    public void exitSpringLoadedDragModeDelayed(int delay, Runnable onCompleteRunnable, boolean successfulDrop) {
        // A successful drop goes through Launcher$30; otherwise the exit runs after the delay,
        // followed by onCompleteRunnable when one is given.
        if (successfulDrop) {
            mHandler.postDelayed(new Launcher$30(this, true, onCompleteRunnable), delay);
        } else {
            mHandler.postDelayed(() -> {
                exitSpringLoadedDragMode();
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
            }, delay);
        }
    }

    public void hideNotificationBar() {
        // The insets controller may be null, and the status bar is then left as it is.
        if (getWindow().getInsetsController() != null) {
            getWindow().getInsetsController().hide(android.view.WindowInsets.Type.statusBars());
        }
    }

    /** Takes the blur (the dim behind a widget menu) off the workspace. */
    public void removeBlurWorkspace() {
        mDragLayer.setScrimProgress(0f);
        mDragLayer.invalidateScrim();
    }

    // ---- clicks

    private void onClickShortcut(View v, ShortcutInfo info) {
        // A missing item or intent makes the click do nothing.
        if (info == null || info.intent == null) {
            return;
        }
        // Any non-zero disabled flag shows a dialog instead of starting the app; its positive
        // button gets the package name, which may be null.
        if (info.isDisabled != 0) {
            String pkg = info.getTargetComponent() == null ? null : info.getTargetComponent().getPackageName();
            new AlertDialog.Builder(this).setMessage(R.string.disabled_app_message)
                    .setPositiveButton(R.string.app_info, new Launcher$26(this, v, pkg))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return;
        }
        startActivitySafely(v, info.intent);
    }

    /** Starts the intent; a missing app offers its Google Play page (until tried three times). */
    public boolean startActivitySafely(View v, Intent intent) {
        try {
            // A copy gets FLAG_ACTIVITY_NEW_TASK, so the caller's intent is not changed.
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ComponentName cn = intent.getComponent();
            // The store offer needs an explicit component whose package is not installed and fewer
            // than 3 tries; any other failure shows a toast, and false is returned in both cases.
            if (cn != null && getTriedCount() < 3 && !isInstalled(cn.getPackageName())) {
                String link = "https://play.google.com/store/apps/details?id=" + cn.getPackageName();
                new AlertDialog.Builder(this).setMessage(R.string.app_not_installed)
                        .setPositiveButton(R.string.google_play, new Launcher$53(this, link))
                        .setNegativeButton(android.R.string.cancel, new Launcher$54()).show();
            } else {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    private boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onClickWallpaperPicker(View v) {
        // Shows a chooser over the apps that handle ACTION_SET_WALLPAPER.
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivitySafely(v, Intent.createChooser(pickWallpaper, getString(R.string.wallpaper_button_text)));
    }

    /** The launcher's own settings screen (the activity declaring APPLICATION_PREFERENCES). */
    public void onClickSettingsButton(View v) {
        // setPackage limits the intent to this app, so only its own preferences activity matches.
        startActivitySafely(v, new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(getPackageName()));
    }

    /** Makes the current page the one Home returns to. */
    public void onClickHomePageButton(View v) {
        // The saved page is the one onNewIntent snaps to on Home.
        LauncherPrefs.putInt(this, mWorkspace.getCurrentPage(), "pref_default_home_page");
        Toast.makeText(this, R.string.home_page_set, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN records a position, and every event is then dispatched as usual.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouchX = ev.getX();
            mLastTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The position of the last ACTION_DOWN, as dispatchTouchEvent received it.
     */
    float mLastTouchX;
    float mLastTouchY;
}
