/*
 * Robolectric tests that drive the Launcher through its jobs end to end, each in the way the
 * running device would trigger it: broadcasts, touch events, view clicks, notification-listener
 * callbacks, and rows written straight into the favorites database before start. Most tests begin
 * with LauncherStartTest.start, which installs fake apps and returns a started Launcher. They then
 * check views, preferences, static model state (Launcher.mState, LauncherModel.sBgDataModel) and
 * the favorites table. Work the Launcher posts only runs when the main looper is idled, so the
 * idle and idleFor calls must come before the asserts that depend on them.
 * LauncherStartTest.finishLoading is called before the favorites table is read back. Two private
 * helpers build the one- and two-finger MotionEvents that the gesture tests use.
 */
package com.torrovex.launcher;

import static com.torrovex.launcher.LauncherStartTest.iconFor;
import static com.torrovex.launcher.LauncherStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.torrovex.launcher.notification.NotificationListener;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.util.PackageUserKey;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Launcher's jobs, each started the way the running Launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Opens the writable database of the application's DatabaseHelper singleton. Tests insert rows
     * here before start so the Launcher's load picks them up, and they query it afterwards to see
     * what the Launcher stored.
     */
    private static SQLiteDatabase favorites() {
        return LauncherSettings.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** J2: a theme applied in the store reaches the Launcher, which applies and stores it. */
    @Test
    public void appliedThemeIsApplied() {
        Launcher launcher = start("Mail");
        // Clears the static flag first, so the final assert proves that applying the theme set it,
        // not some earlier test.
        Launcher.mNeedRestart = false;
        app.bean.ThemeDataBean round = new app.bean.ThemeDataBean();
        round.themePackageName = "com.oro.launcher.o.round";
        round.themeName = "Round";
        // Putting a bean into ThemeCache is the whole hand-over from the store; nothing calls the
        // Launcher directly. The idle below runs the main-thread work this queues before the
        // preferences are read.
        app.cache.ThemeCache.put(round);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        assertEquals("Circle", prefs.getString("pref_override_icon_shape", null));
        assertEquals("Round", prefs.getString("pref_theme_app_name", null));
        assertEquals("round", prefs.getString("pref_theme_file_name", null));
        // The applied theme is recorded as the full package name when it has no variant suffix.
        assertEquals("com.oro.launcher.o.round", com.welrovan.theme.ThemeLikeStore.getAppliedTheme(launcher));
        assertTrue(Launcher.mNeedRestart);

        // A gradient variant stores its base name, applies its icon adapter and dock shape.
        app.bean.ThemeDataBean gradient = new app.bean.ThemeDataBean();
        // The trailing "_3" marks a variant; the assert below expects the stored base name with
        // that suffix cut off, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3" becoming
        // "com.oro.launcher.wallpaper_adapter_gradient_samsung".
        gradient.themePackageName = "com.oro.launcher.wallpaper_adapter_gradient_samsung_3";
        gradient.themeName = "Gradient";
        app.cache.ThemeCache.put(gradient);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.oro.launcher.wallpaper_adapter_gradient_samsung",
                com.welrovan.theme.ThemeLikeStore.getAppliedTheme(launcher));
        // The gradient theme replaces the "Circle" override left by the first theme, so the two
        // applies do not simply accumulate.
        assertEquals("Use system default", prefs.getString("pref_override_icon_shape", null));
        // The default passed here is 5, so reading -1 proves the dock shape was actually written
        // and not just defaulted.
        assertEquals(-1, LauncherPrefs.getIntCustomDefault(launcher, 5, "ui_dock_icon_shape"));
        assertEquals("circle", app.image.IconShapePrefs.getShapeType(launcher));
    }

    /** The Launcher closes cleanly: its receivers and the widget host are let go. */
    @Test
    public void launcherStopsCleanly() {
        LauncherStartTest.installApps("Mail");
        // Built through a controller instead of start so the test can drive the lifecycle down to
        // destroy itself.
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        // Lets the load finish before teardown, so destroy runs against a fully started Launcher.
        LauncherStartTest.finishLoading();
        // Follows the lifecycle order the system uses; destroy is the step expected to unregister
        // receivers and release the widget host.
        controller.pause().stop().destroy();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // An empty list means no receiver is left registered for the home-key close-dialogs
        // broadcast; one leaked by the destroyed Launcher would still be returned here.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("_editinfo_action")).isEmpty());
    }

    /**
     * J3: the Launcher's billing (Play Billing, unavailable here) leaves the user unpaid; a prime
     * purchase it reports marks the user prime.
     */
    @Test
    public void billingListenerRecordsPrime() throws Exception {
        Launcher launcher = start("Mail");
        Launcher$LauncherBillingListener listener = launcher.mBillingListener;
        // Reference equality: the billing manager must hold the very listener the Launcher
        // created, and that listener must point back to this Launcher through its WeakReference.
        assertTrue(launcher.mBillingManager.listener == listener);
        assertTrue(listener.weakReference.get() == launcher);
        // One second of looper time lets the connection attempt run out; with no billing service
        // in the test environment the manager stays unconnected and nothing marks the user paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.mBillingManager.connected);
        assertFalse(launcher.mIsPrimeUser);
        assertFalse(LauncherPrefs.getBooleanCustomDefault(launcher, "is_purchased", false));
        ArrayList<Purchase> purchases = new ArrayList<>();
        // A Purchase built from JSON that carries the prime product id and a token; the signature
        // string is not checked by the path under test.
        purchases.add(new Purchase("{\"productIds\":[\"oreo_o_prime_key\"],\"purchaseToken\":\"t\"}", "sig"));
        // Calls the listener directly, as if billing had reported the purchase.
        listener.onPurchasesUpdated(purchases);
        assertTrue(launcher.mIsPrimeUser);
        assertTrue(LauncherPrefs.getBooleanCustomDefault(launcher, "is_purchased", false));
        // The default here is true, so false proves "is_sub_user" was explicitly written false
        // alongside "is_purchased".
        assertFalse(LauncherPrefs.getBooleanCustomDefault(launcher, "is_sub_user", true));
    }

    /** J4: the overview buttons act only in overview mode; the theme button opens the store on THEME. */
    @Test
    public void overviewThemeButtonOpensStore() {
        // Clears the first-run welcome flag before start, so the run begins with that flag already
        // false.
        LauncherPrefs.putBoolean(RuntimeEnvironment.getApplication(), "pref_first_run_welcome", false);
        Launcher launcher = start("Mail");
        View theme = launcher.findViewById(R.id.theme_button);
        theme.performClick();
        // Outside overview mode the click starts nothing; the same button acts only after
        // showOverviewMode.
        assertTrue(shadowOf(launcher).getNextStartedActivity() == null);
        launcher.showOverviewMode(false);
        theme.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("THEME", started.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));

        // The home-page button stores the current page; with page 0 current and a default of -1 in
        // the read, the stored 0 is what the click wrote.
        launcher.mWorkspace.setCurrentPage(0);
        launcher.findViewById(R.id.home_page_button).performClick();
        assertEquals(0, LauncherPrefs.getIntCustomDefault(launcher, -1, "pref_default_home_page"));
    }

    /** J5: a swipe from the left edge opens the sidebar; Home closes it. */
    @Test
    public void homeClosesSidebar() {
        LauncherStartTest.installApps("Mail");
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        Launcher launcher = controller.get();
        View root = launcher.getSlidingMenu();
        long down = SystemClock.uptimeMillis();
        // The swipe starts 5 px from the left edge and travels to x 200 over 100 ms; starting at
        // the edge is what makes it a sidebar swipe.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 80, 305, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 200, 305, 0));
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        // The Home key arrives as ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey"; the idle
        // delivers it to the Launcher's receiver.
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.getSlidingMenu().isMenuShowing());

        // Home while the drawer is open (the system hands the Launcher its home intent again).
        launcher.showAppsView(false);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        controller.newIntent(home);
        // mState is static, so this checks the Launcher's shared state, not a field of this
        // instance.
        assertEquals(Launcher$State.WORKSPACE, Launcher.mState);
    }

    /** J6: posted notifications badge workspace icons; the dock's dialer gets the missed-call badge. */
    @Test
    public void badgesReachWorkspaceAndDock() {
        // The dialer component is installed apart from the named apps; the test expects it to land
        // in the hotseat, which the assert on the container checks.
        LauncherStartTest.installComponent(new ComponentName("com.android.contacts",
                "com.android.contacts.activities.DialtactsActivity"), "Phone");
        Launcher launcher = start("Mail", "Maps", "Music", "Notes");
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        Notification n = new Notification.Builder(launcher, "c").setSmallIcon(R.drawable.hotseat_bg).build();
        // Two posts from Notes and one from Contacts; the expected counts, 2 and 1, are the number
        // of entries per package.
        String[] posted = {"com.example.notes", "com.example.notes", "com.android.contacts"};
        for (int i = 0; i < posted.length; i++) {
            // Each StatusBarNotification gets its own id i, so the three stay separate active
            // notifications instead of replacing each other.
            shadowOf(listener).addActiveNotification(new StatusBarNotification(posted[i], posted[i], i, null, 0, 0,
                    n, Process.myUserHandle(), null, 0));
        }
        // A null argument still produces counts, so the listener recounts from its active
        // notifications rather than from the notification passed in.
        listener.onNotificationPosted(null);
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView notes = iconFor(launcher, "com.example.notes");
        BubbleTextView dialer = iconFor(launcher, "com.android.contacts");
        assertEquals(ItemInfo.CONTAINER_HOTSEAT, ((ItemInfo) dialer.getTag()).container);
        assertEquals(2, notes.getBadgeCount());
        assertEquals(1, dialer.getBadgeCount());
        // Mail has no notification, so its icon shows a count of 0, not a stale or shared value.
        assertEquals(0, iconFor(launcher, "com.example.mail").getBadgeCount());
    }

    /** A Launcher started after the listener has counted still gets the counts. */
    @Test
    public void laterLauncherGetsBadges() {
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        Notification n = new Notification.Builder(listener, "c").setSmallIcon(R.drawable.hotseat_bg).build();
        shadowOf(listener).addActiveNotification(new StatusBarNotification("com.example.notes", "com.example.notes",
                0, null, 0, 0, n, Process.myUserHandle(), null, 0));
        // The listener connects and counts before any Launcher exists; the Launcher started next
        // must take over those counts.
        listener.onListenerConnected();
        Launcher launcher = start("Mail", "Notes");
        shadowOf(Looper.getMainLooper()).idle();
        int count = iconFor(launcher, "com.example.notes").getBadgeCount();
        // The count is read before disconnecting, and the assert comes after, so the listener is
        // always disconnected even when the assert fails.
        listener.onListenerDisconnected();
        assertEquals(1, count);
    }

    /** The drawer: a swipe up on the workspace shows every app; Back returns to the workspace. */
    @Test
    public void swipeUpOpensDrawer() {
        Launcher launcher = start("Mail", "Maps");
        Workspace ws = launcher.mWorkspace;
        long down = SystemClock.uptimeMillis();
        // A vertical swipe from y 400 up to y 100 at a fixed x; the drop of 300 px is what opens
        // the drawer.
        ws.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ws.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        ws.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, launcher.mAppsView.getVisibility());
        // With two installed apps the drawer adapter reports 3 items.
        assertEquals(3, launcher.mAppsView.mAppsCustomizePagedView.getAdapter().getItemCount());
        launcher.onBackPressed();
        // One second of looper time lets the close run to completion before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.mAppsView.getVisibility());
    }

    /**
     * J8: an app long-pressed in the drawer goes on the home screen; with page 0 full it lands on a
     * new page, which the workspace then shows.
     */
    @Test
    public void drawerAppGoesToNextFreePage() {
        // 4 + 20 - 1 = 23 apps, named "Appa" through "Appw" by adding i to 'a'; the next assert
        // expects page 0 to hold 20 of them, leaving it with no free cell.
        String[] many = new String[4 + 20 - 1];
        for (int i = 0; i < many.length; i++) {
            many[i] = "App" + (char) ('a' + i);
        }
        Launcher launcher = start(many);
        assertEquals(20, ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildCount());
        // The first app in the drawer's list is the one the long press below picks up.
        AppInfo mail = launcher.mAppsView.mApps.getApps().get(0);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter =
                launcher.mAppsView.mAppsCustomizePagedView.getAdapter();
        // The drawer's RecyclerView is never laid out here, so its first row is created and bound
        // by hand to get a view that can be long-pressed.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(launcher.mAppsView.mAppsCustomizePagedView, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second page now exists and is shown, meaning the app went to a new page rather than
        // onto full page 0.
        assertEquals(2, launcher.mWorkspace.getChildCount());
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        LauncherStartTest.finishLoading();
        // Matches the row by package name within the intent URI and requires screen 1, the new
        // page.
        try (Cursor c = favorites().rawQuery("SELECT screen FROM favorites WHERE intent LIKE ? AND screen=1",
                new String[]{"%" + mail.componentName.getPackageName() + "%"})) {
            assertTrue(c.moveToFirst());
        }
    }

    /** J7: declining the Play dialog for a missing app counts a try. */
    @Test
    public void playDialogCountsATry() {
        Launcher launcher = start("Mail", "Maps");
        int tries = Launcher.getTriedCount();
        // With activity checks on, starting an activity that no installed app resolves fails,
        // which is the path that makes the Launcher show the Play dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // com.gone is never installed, so this launch cannot succeed.
        launcher.startActivitySafely(null, AppInfo.makeLaunchIntent(new ComponentName("com.gone", "com.gone.Main")));
        AlertDialog play = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the decline; the try count is static, so it is compared against
        // the value read before the launch.
        play.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tries + 1, Launcher.getTriedCount());
    }

    /** J8: at the end of the bind a home-page shortcut to a missing app gets an installed app. */
    @Test
    public void missingDefaultShortcutIsSwapped() {
        ContentValues row = new ContentValues();
        row.put("title", "Gone");
        // The intent is stored in its URI form, the same form the favorites table uses for
        // installed apps.
        row.put("intent", AppInfo.makeLaunchIntent(new ComponentName("com.gone", "com.gone.Main")).toUri(0));
        row.put("container", ItemInfo.CONTAINER_DESKTOP);
        row.put("screen", 0);
        row.put("cellX", 0);
        row.put("cellY", 0);
        row.put("spanX", 1);
        row.put("spanY", 1);
        row.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
        // Inserted before start so the Launcher's load sees a home-page shortcut whose app is
        // missing.
        long id = favorites().insert("favorites", null, row);
        Launcher launcher = start("Mail");
        LauncherStartTest.finishLoading();
        // The swapped shortcut keeps the row's id, so the view is found under the original id.
        BubbleTextView swapped = launcher.mWorkspace.getViewForId((int) id);
        ShortcutInfo si = (ShortcutInfo) swapped.getTag();
        // The replacement target must be some installed app, never the missing com.gone.
        assertTrue(si.getTargetComponent().getPackageName().startsWith("com."));
        assertFalse(si.getTargetComponent().getPackageName().equals("com.gone"));
        assertEquals(si.title, swapped.getText().toString());
        try (Cursor c = favorites().rawQuery("SELECT intent FROM favorites WHERE _id=?",
                new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            // The swap is written back into the same favorites row, not only applied to the view.
            assertTrue(c.getString(0).contains(si.getTargetComponent().getPackageName()));
        }
    }

    /** Two fingers put down level at y 800 on the workspace, moved to y0 and y1, and lifted. */
    private static void twoFingerGesture(Workspace ws, float y0, float y1) {
        long down = SystemClock.uptimeMillis();
        // The first finger goes down alone at (100, 800); the second joins in the next event.
        ws.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 800, 0));
        // The pointer index sits in the action's upper bits: ACTION_POINTER_DOWN (5) with index 1
        // shifted by ACTION_POINTER_INDEX_SHIFT (8) gives 5 | 256 = 261, meaning the second
        // pointer went down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        ws.dispatchTouchEvent(twoFingers(down, pointerDown, 800, 800));
        ws.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, y0, y1));
        // Same encoding for lifting: ACTION_POINTER_UP (6) | 256 = 262, the second finger leaving
        // first.
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        ws.dispatchTouchEvent(twoFingers(down, pointerUp, y0, y1));
    }

    /**
     * Builds a two-pointer event: pointer 0 at x 100 and y0, pointer 1 at x 300 and y1, with ids 0
     * and 1 kept stable so the workspace can track each finger across events.
     */
    private static MotionEvent twoFingers(long down, int action, float y0, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 200 * i;
            coords[i].y = i == 0 ? y0 : y1;
        }
        // Both precisions are 1, and the meta, button, device, edge, source and flag arguments are
        // all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** J9: the settings' gesture row picks Maps in the app chooser; two fingers shoved up start it; picking Mail changes it. */
    @Test
    public void twoFingersUpStartsChosenApp() {
        Launcher launcher = start("Mail", "Maps");
        // The settings button, like the theme button, acts only in overview mode.
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.settings_button).performClick();
        // Builds the settings screen from the intent the Launcher just started, so it receives
        // exactly what the Launcher sent.
        android.app.Activity settings = Robolectric.buildActivity(com.torrovex.launcher.setting.LauncherSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Maps is picked first, then Mail with one tap (the chooser opens with nothing ticked).
        for (String app : new String[] {"Maps", "Mail"}) {
            // Each tap on the gesture row starts the app chooser for a result, taken from the
            // shadow just below.
            settings.findViewById(R.id.setting_gesture_two_fingers_up).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
            com.welrovan.select.activities.ChoseAppsActivity chose = Robolectric.buildActivity(
                    com.welrovan.select.activities.ChoseAppsActivity.class, chooser.intent).setup().get();
            androidx.recyclerview.widget.RecyclerView list = chose.findViewById(R.id.chose_apps_list);
            // The chooser's list needs a measure and layout pass before its rows exist as children
            // that can be clicked.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Taps only the row whose label matches; with the chooser opening unticked, one
                // tap selects exactly that app.
                if (app.contentEquals(((android.widget.TextView) row.findViewById(R.id.chose_app_label)).getText())) {
                    row.performClick();
                }
            }
            chose.findViewById(R.id.chose_apps_done).performClick();
            // Hands the chooser's result code and data back to settings, which stores the choice
            // the gesture will use.
            shadowOf(settings).receiveResult(chooser.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
            Workspace ws = launcher.mWorkspace;
            // Both fingers move from y 800 to y 550, a 250 px push up with the fingers kept level,
            // so it counts as the up gesture and not a rotation.
            twoFingerGesture(ws, 550, 550);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertNotNull(started);
            // Test apps use package "com.example." plus the lowercased name, so "Maps" gives
            // "com.example.maps".
            assertEquals("com.example." + app.toLowerCase(), started.getComponent().getPackageName());
            // After the gesture the workspace's touch state has returned to rest, ready for the
            // next pass of the loop.
            assertEquals(Workspace.TOUCH_STATE_REST, ws.mTouchState);
        }
    }

    /** J9: two fingers turned clockwise by more than 15 degrees start the rotate gesture's app. */
    @Test
    public void twoFingerRotationStartsChosenApp() {
        Launcher launcher = start("Mail", "Maps");
        // Sets the rotate gesture's target straight in preferences, a package name, skipping the
        // chooser.
        LauncherPrefs.putString(launcher, "pref_gesture_two_fingers_rotate_cw_string", "com.example.mail");
        // The second finger starts level with the first (0 degrees) and ends 200 px lower (the
        // line turns clockwise on screen).
        twoFingerGesture(launcher.mWorkspace, 800, 1000);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.mail", started.getComponent().getPackageName());
    }

    /** A folder row loads with the shortcuts whose container is the folder. */
    @Test
    public void folderLoadsItsShortcuts() {
        ContentValues folder = new ContentValues();
        folder.put("title", "Tools");
        folder.put("container", ItemInfo.CONTAINER_DESKTOP);
        folder.put("screen", 0);
        folder.put("cellX", 3);
        folder.put("cellY", 4);
        folder.put("spanX", 1);
        folder.put("spanY", 1);
        folder.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        // The folder row's id is what its contents point at through their container column.
        long folderId = favorites().insert("favorites", null, folder);
        ContentValues child = new ContentValues();
        child.put("title", "Maps");
        child.put("intent", AppInfo.makeLaunchIntent(new ComponentName("com.example.maps", "com.example.Main")).toUri(0));
        // A child has no screen or cell: its container is the folder's id, and that link alone
        // puts it in the folder.
        child.put("container", folderId);
        child.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
        favorites().insert("favorites", null, child);
        Launcher launcher = start("Mail", "Maps");
        // Folders are looked up by id in the static background model.
        FolderInfo loaded = LauncherModel.sBgDataModel.folders.get(folderId);
        assertEquals(1, loaded.contents.size());
        assertEquals("Maps", loaded.contents.get(0).title.toString());
        // The folder's workspace view is a BubbleTextView labelled with the folder's title.
        assertEquals("Tools", ((BubbleTextView) launcher.mWorkspace.getViewForId((int) folderId)).getText().toString());
    }

    /** An app whose shortcut sits in a folder gets its real icon back when its install finishes. */
    @Test
    public void folderShortcutUpdatesOnInstall() {
        ContentValues folder = new ContentValues();
        folder.put("container", ItemInfo.CONTAINER_DESKTOP);
        folder.put("cellX", 3);
        folder.put("cellY", 4);
        folder.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        long folderId = favorites().insert("favorites", null, folder);
        ContentValues child = new ContentValues();
        child.put("intent", AppInfo.makeLaunchIntent(new ComponentName("com.example.maps", "com.example.Main")).toUri(0));
        child.put("container", folderId);
        child.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
        favorites().insert("favorites", null, child);
        Launcher launcher = start("Mail", "Maps");
        ShortcutInfo maps = LauncherModel.sBgDataModel.folders.get(folderId).contents.get(0);
        // Any install progress marks the shortcut as still installing; the PACKAGE_ADDED broadcast
        // that follows should clear that.
        maps.setInstallProgress(40);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.maps")));
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStartTest.finishLoading();
        // A status of 0 means the install state has been cleared on the shortcut held by the
        // folder.
        assertEquals(0, maps.status);
    }

    /** A shortcut with an edited icon (the icon editor's row format) loads with that icon. */
    @Test
    public void editedIconRowLoadsItsIcon() {
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // A solid opaque red, so a single pixel read proves the stored bitmap was loaded.
        icon.eraseColor(0xFFFF0000);
        ContentValues row = new ContentValues();
        row.put("title", "My mail");
        row.put("intent", AppInfo.makeLaunchIntent(new ComponentName("com.example.mail", "com.example.Main")).toUri(0));
        row.put("container", ItemInfo.CONTAINER_DESKTOP);
        row.put("screen", 0);
        row.put("cellX", 1);
        row.put("cellY", 1);
        row.put("spanX", 1);
        row.put("spanY", 1);
        row.put("itemType", ItemInfo.ITEM_TYPE_SHORTCUT);
        // In this row format the appWidgetId column carries the item's default type; the last
        // assert expects it back in mDefaultItemType.
        row.put("appWidgetId", ItemInfo.ITEM_TYPE_APPLICATION);
        // The edited icon is stored in the row as a flattened bitmap.
        row.put("icon", Utilities.flattenBitmap(icon));
        long id = favorites().insert("favorites", null, row);
        Launcher launcher = start("Mail");
        BubbleTextView view = launcher.mWorkspace.getViewForId((int) id);
        ShortcutInfo si = (ShortcutInfo) view.getTag();
        assertEquals("My mail", view.getText().toString());
        assertEquals(30, si.iconBitmap.getWidth());
        assertEquals(0xFFFF0000, si.iconBitmap.getPixel(5, 5));
        assertEquals(ItemInfo.ITEM_TYPE_APPLICATION, si.mDefaultItemType);
    }

    /** J11: a widget whose provider is missing is bound again once, 10 s later. */
    @Test
    public void pendingWidgetIsRefreshedAfterTenSeconds() {
        ContentValues row = new ContentValues();
        row.put("container", ItemInfo.CONTAINER_DESKTOP);
        row.put("screen", 0);
        row.put("cellX", 0);
        row.put("cellY", 3);
        row.put("spanX", 4);
        row.put("spanY", 2);
        row.put("itemType", ItemInfo.ITEM_TYPE_APPWIDGET);
        // The widget's provider package is never installed, so the Launcher shows a pending view
        // in its place.
        row.put("appWidgetId", 42);
        row.put("appWidgetProvider", "com.example.weather/.Provider");
        favorites().insert("favorites", null, row);
        Launcher launcher = start("Mail");
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // Cells are addressed by column and row, so (0, 3) is the widget's top-left cell.
        View pending = page.getChildAt(0, 3);
        assertTrue(pending instanceof PendingAppWidgetHostView);
        // At 9 seconds the refresh has not run yet: the cell still holds the same view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(page.getChildAt(0, 3) == pending);
        // By 11 seconds the 10-second refresh has run once, binding a new pending view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View rebound = page.getChildAt(0, 3);
        assertTrue(rebound instanceof PendingAppWidgetHostView);
        assertNotSame(pending, rebound);
        // Another 11 seconds, 22 in all, brings no further rebind: the refresh runs once, not on a
        // repeating timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(page.getChildAt(0, 3) == rebound);
    }

    /**
     * J11: an app whose install finishes gets its real icon back on the workspace; an uninstalled
     * app's shortcut leaves the workspace and the favorites.
     */
    @Test
    public void packageInstallAndRemoval() {
        Launcher launcher = start("Mail", "Maps", "Music", "Notes", "Photos");
        BubbleTextView photos = iconFor(launcher, "com.example.photos");
        ShortcutInfo si = (ShortcutInfo) photos.getTag();
        si.setInstallProgress(40);
        // Setting the progress alone does not change the view; it has to be reapplied to show the
        // preload icon.
        photos.applyFromShortcutInfo(si);
        assertTrue(photos.getIcon() instanceof com.torrovex.launcher.graphics.PreloadIconDrawable);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.photos")));
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStartTest.finishLoading();
        assertFalse(photos.getIcon() instanceof com.torrovex.launcher.graphics.PreloadIconDrawable);

        long notesId = ((ItemInfo) iconFor(launcher, "com.example.notes").getTag()).id;
        // The activity is removed from the package manager first, so when the broadcast arrives
        // the Launcher finds the app really gone.
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("com.example.notes", "com.example.Main"));
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStartTest.finishLoading();
        LauncherStartTest.finishLoading();
        assertTrue(iconFor(launcher, "com.example.notes") == null);
        try (Cursor c = favorites().rawQuery("SELECT COUNT(*) FROM favorites WHERE _id=?",
                new String[]{String.valueOf(notesId)})) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        assertEquals(5, launcher.mAppsView.mApps.getApps().size());
    }

    /** A widget resized in cells keeps the size in the favorites; a size past the page is refused. */
    @Test
    public void widgetSpanAdjusts() {
        Launcher launcher = start("Mail");
        launcher.addWidgetToWorkspace(new com.torrovex.launcher.widget.custom.ComposeClockWeatherWidget());
        LauncherAppWidgetInfo clock = LauncherModel.sBgDataModel.appWidgets.get(0);
        LauncherAppWidgetHostView view = (LauncherAppWidgetHostView) launcher.mWorkspace.getViewForItem(clock);
        // A 4 by 2 span fits and is accepted; a width of 5 is refused below.
        assertTrue(launcher.mWorkspace.adjustWidgetSpan(view, 4, 2));
        assertFalse(launcher.mWorkspace.adjustWidgetSpan(view, 5, 2));
        // Called before reading, so the accepted span is in the table and the refused one did not
        // overwrite it.
        LauncherStartTest.finishLoading();
        try (Cursor c = favorites().rawQuery("SELECT spanX, spanY FROM favorites WHERE _id=?",
                new String[]{String.valueOf(clock.id)})) {
            assertTrue(c.moveToFirst());
            assertEquals(4, c.getInt(0));
            assertEquals(2, c.getInt(1));
        }
    }

    /**
     * J12: a long press on empty space offers the desktop options; Widgets opens the widget list,
     * whose clock goes on the page and into the favorites.
     */
    @Test
    public void longPressOffersWidgets() {
        Launcher launcher = start("Mail");
        Workspace ws = launcher.mWorkspace;
        long down = SystemClock.uptimeMillis();
        // The down event is dispatched through the activity first, giving the Launcher a touch
        // position at (150, 300) before the long click.
        launcher.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 300, 0));
        ws.onLongClick(ws);
        View popup = launcher.findViewById(R.id.options_popup);
        assertNotNull(popup);
        ((android.view.ViewGroup) popup).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, launcher.mWidgetsView.getVisibility());
        assertTrue(launcher.findViewById(R.id.options_popup) == null);
        assertEquals(Launcher$State.WIDGETS, Launcher.mState);

        android.view.ViewGroup list = launcher.findViewById(R.id.widgets_list);
        // The first entry in the widget list is the clock, which is added to the page.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.mWidgetsView.getVisibility());
        LauncherAppWidgetInfo clock = LauncherModel.sBgDataModel.appWidgets.get(0);
        assertTrue(clock.isCustomWidget());
        View clockView = launcher.mWorkspace.getViewForItem(clock);
        assertNotNull(((android.view.ViewGroup) clockView).findViewById(R.id.compose_clock_weather_root));
        try (Cursor c = favorites().rawQuery("SELECT appWidgetProvider, spanX FROM favorites WHERE itemType=4", null)) {
            assertTrue(c.moveToFirst());
            // The provider column holds the custom widget's class name rather than a package
            // component.
            assertTrue(c.getString(0).endsWith("ComposeClockWeatherWidget"));
            assertEquals(4, c.getInt(1));
        }
    }

    /** The search screen's quick actions: "send to desktop" adds the app to the page, "positioning" shows it. */
    @Test
    public void searchQuickActionsReachTheWorkspace() {
        Launcher launcher = start("Mail");
        // The search screen is built on its own, apart from the Launcher, and its actions reach
        // the Launcher from outside.
        com.example.search.SearchActivity search = Robolectric.buildActivity(com.example.search.SearchActivity.class).setup().get();
        model.SearchResultItem item = new model.SearchResultItem();
        item.intent = new Intent().setComponent(new ComponentName("com.example.mail", "com.example.Main"));
        com.android.customization.model.color.ColorActionHandler callback =
                new com.android.customization.model.color.ColorActionHandler(search.recentAppsAdapter, item, search);
        callback.onActionClick(100);
        shadowOf(Looper.getMainLooper()).idle();
        View icon = iconFor(launcher, "com.example.mail");
        // Index 0 puts the new icon's container on the first workspace page.
        assertEquals(0, launcher.mWorkspace.indexOfChild((View) icon.getParent()));

        // Makes sure page 1 exists so the workspace can be moved away from page 0 before the
        // second action.
        launcher.mWorkspace.getScreen(1);
        launcher.mWorkspace.setCurrentPage(1);
        callback.onActionClick(103);
        shadowOf(Looper.getMainLooper()).idle();
        // The second action moves the workspace back to Mail's page and finishes the search
        // screen.
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
        assertTrue(search.isFinishing());
    }
}
