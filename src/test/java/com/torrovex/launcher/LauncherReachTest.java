/*
 * Robolectric tests for what the Launcher starts or changes by itself: the first-run welcome guide
 * and the drawer and dock choices made in it, a widget's popup sheet, the icon editor and icon
 * packs, and the sidebar and dock-search settings. Tests that need the guide call firstStartGuide
 * first. It fills the launcher and home fields, which those tests then use to pause the Launcher
 * behind the guide and bring it back afterwards. The guide is always advanced by clicking
 * guide_next until the activity reports isFinishing. Tests that compare icon pixels run in native
 * graphics mode so that sameAs has real pixels to compare.
 */
package com.torrovex.launcher;

import static com.torrovex.launcher.LauncherStartTest.popupAction;
import static com.torrovex.launcher.LauncherStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrovex.launcher.welcomeguide.WelcomeGuideActivity;
import com.torrovex.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** What the Launcher starts on its own: the first-run guide, the widget and icon menus' actions. */
@RunWith(RobolectricTestRunner.class)
public class LauncherReachTest {

    /** The Launcher of the first start, which {@link #firstStartGuide()} starts, and its controller. */
    Launcher launcher;
    /**
     * Only firstStartGuide sets these fields; tests that don't call it use local Launchers from
     * start() instead.
     */
    ActivityController<Launcher> home;

    /** A first start: the Launcher opens the welcome guide over a hidden desktop; the guide, opened. */
    ActivityController<WelcomeGuideActivity> firstStartGuide() {
        // Dropping the first-run key makes the Launcher treat this start as a first run, which the
        // assertion below on the started guide relies on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("pref_first_run_welcome").commit();
        LauncherStartTest.installApps("Mail", "Maps");
        home = Robolectric.buildActivity(Launcher.class).setup();
        launcher = home.get();
        // The started guide intent is read only after the loader has finished.
        LauncherStartTest.finishLoading();
        // The guide is built from this very intent, so it receives whatever extras the Launcher
        // put in it.
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The desktop stays hidden for as long as the guide is in front.
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());
        // setup() takes the guide through create, start and resume, so its first page is already
        // showing.
        return Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup();
    }

    /** Turning the device on a later page of the guide keeps that page. */
    @Test
    public void welcomeGuideKeepsItsPageWhenRecreated() {
        ActivityController<WelcomeGuideActivity> controller = firstStartGuide();
        // One Next click moves to the guide's second page, which the assertion shows is the one
        // tagged drawer_fragment.
        controller.get().findViewById(R.id.guide_next).performClick();
        // recreate() destroys the activity and builds a new one, so the tag survives only if the
        // shown page is restored from saved state.
        controller.recreate();
        assertEquals("drawer_fragment", controller.get().getSupportFragmentManager().findFragmentById(R.id.guide_container).getTag());
    }

    /** The first start opens the welcome guide over a hidden desktop; once done, neither happens. */
    @Test
    public void firstStartOpensTheWelcomeGuide() {
        // The user goes through the guide's pages; its end shows the desktop again.
        ActivityController<WelcomeGuideActivity> controller = firstStartGuide();
        // Records the tag of every page shown. The loop ends only when the last Next click
        // finishes the guide.
        java.util.List<String> pages = new java.util.ArrayList<>();
        while (!controller.get().isFinishing()) {
            pages.add(controller.get().getSupportFragmentManager().findFragmentById(R.id.guide_container).getTag());
            controller.get().findViewById(R.id.guide_next).performClick();
        }
        assertTrue(pages.contains("drawer_style_fragment") && pages.contains("desktop_fragment"));
        // The guide is destroyed and the main looper drained so that the Launcher's reaction to
        // the guide's end has run before the visibility check.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
        // Clears the started-activity record so that nothing left over from the first start is
        // counted by the check on the second Launcher below.
        shadowOf(launcher).clearNextStartedActivities();

        // A second start, by which time the guide has stored its first-run flag.
        Launcher again = start();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.mDragLayer.getVisibility());
    }
    /** The guide's Horizontal drawer style pages the drawer: a swipe to the left shows its second page. */
    @Test
    public void guideHorizontalStylePagesTheDrawer() {
        // Installs 21 apps, 'App' through 'Upp', which with Mail and Maps from firstStartGuide
        // makes 23 apps: enough for the two drawer pages asserted below.
        for (char first = 'A'; first <= 'U'; first++) {
            LauncherStartTest.installApps(first + "pp");
        }
        ActivityController<WelcomeGuideActivity> controller = firstStartGuide();
        // Puts the Launcher in the stopped state it would be in with the guide covering it.
        home.pause().stop();
        while (!"drawer_style_fragment".equals(controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.guide_container).getTag())) {
            controller.get().findViewById(R.id.guide_next).performClick();
        }
        // rb_normal is the choice this test treats as the Horizontal style.
        controller.get().findViewById(R.id.rb_normal).performClick();
        while (!controller.get().isFinishing()) {
            controller.get().findViewById(R.id.guide_next).performClick();
        }
        controller.pause().stop().destroy();
        // Bringing the Launcher back through restart, start and resume is where it picks up the
        // choices stored by the guide.
        home.restart().start().resume();
        launcher.showAppsView(false);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView apps = launcher.mAppsView.mAppsCustomizePagedView;
        com.android.customization.model.color.PageGridLayoutManager pages =
                (com.android.customization.model.color.PageGridLayoutManager) apps.getLayoutManager();
        assertEquals(2, pages.getPageCount());
        View root = launcher.getSlidingMenu();
        long down = android.os.SystemClock.uptimeMillis();
        // A leftward drag: down at x=280, then five moves 40 px apart every 20 ms, ending at x=80
        // after 120 ms, a 200 px swipe sent through the sliding-menu root like a real touch.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 280, 200, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20 * i, android.view.MotionEvent.ACTION_MOVE, 280 - 40 * i, 200, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 120, android.view.MotionEvent.ACTION_UP, 80, 200, 0));
        // One second of looper time lets the page-settling scroll finish before the current page
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pages.getCurrentPage());
    }

    /** Back on the first start's guide leaves it for good: the desktop shows, the guide stays closed. */
    @Test
    public void firstStartGuideLeftWithBack() {
        ActivityController<WelcomeGuideActivity> controller = firstStartGuide();
        // Back goes through the activity's back dispatcher, as the system Back key would.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The guide is torn down in full before the looper is drained, so the Launcher has seen it
        // end.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
        // A fresh start must not open the guide again.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    /** The guide's dock page: Shape1 draws the dock's icons each in its place's shape, Default Shape as the desktop's. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void guideDockShapesDrawTheDockIcons() {
        ActivityController<WelcomeGuideActivity> controller = firstStartGuide();
        home.pause().stop();
        // Advances until the page tagged dock_icon_shape is showing, without needing to know how
        // many pages come before it.
        while (controller.get().getSupportFragmentManager().findFragmentByTag("dock_icon_shape") == null) {
            controller.get().findViewById(R.id.guide_next).performClick();
        }
        // Shape1 is picked and captured mid-guide. The Launcher is then stopped again so the guide
        // is back in front for the rest of its pages.
        controller.get().findViewById(R.id.dock_shape_rb_1).performClick();
        List<android.graphics.Bitmap> shape1 = dockIconsBackHome();
        home.pause().stop();
        // dock_shape_rb_3 is the Default Shape choice, whose result is compared with Shape1's.
        controller.get().findViewById(R.id.dock_shape_rb_3).performClick();
        while (!controller.get().isFinishing()) {
            controller.get().findViewById(R.id.guide_next).performClick();
        }
        controller.pause().stop().destroy();
        List<android.graphics.Bitmap> desktops = dockIconsBackHome();
        // At least two dock icons, so the comparison covers more than one place. The loop pairs
        // icons by index, so both lists are expected to be the same length.
        assertTrue(shape1.size() >= 2);
        for (int i = 0; i < shape1.size(); i++) {
            org.junit.Assert.assertFalse(shape1.get(i).sameAs(desktops.get(i)));
        }
        // The dock's background keeps its own shape.
        assertEquals(5, com.torrovex.launcher.setting.LauncherPrefs.getDockShape(launcher));
    }

    /** The Launcher back in front: its dock icons' bitmaps. */
    private List<android.graphics.Bitmap> dockIconsBackHome() {
        // Resume and idle let the dock rebind with the newly chosen shape before its icons are
        // read.
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<android.graphics.Bitmap> icons = new java.util.ArrayList<>();
        for (int i = 0; i < launcher.mHotseat.getChildCount(); i++) {
            // Each dock child is expected to be a BubbleTextView with a BitmapDrawable icon;
            // anything else fails with a ClassCastException.
            icons.add(((android.graphics.drawable.BitmapDrawable) ((BubbleTextView) launcher.mHotseat.getChildAt(i)).getIcon()).getBitmap());
        }
        return icons;
    }

    /** Robolectric's WallpaperManager has no wallpaper colours: the set bitmap's first pixel stands for them. */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class ShadowWallpaperColors extends org.robolectric.shadows.ShadowWallpaperManager {
        /**
         * Replaces WallpaperManager.getWallpaperColors only for tests that list this shadow in
         * their Config.
         */
        @org.robolectric.annotation.Implementation
        protected android.app.WallpaperColors getWallpaperColors(int which) {
            // getBitmap returns whatever the test passed to setBitmap, or null if nothing was set,
            // in which case no colours are reported.
            android.graphics.Bitmap bitmap = getBitmap(which);
            return bitmap == null ? null : new android.app.WallpaperColors(android.graphics.Color.valueOf(bitmap.getPixel(0, 0)), null, null);
        }
    }

    /** A wallpaper change recolours the parallax weather clock on the desktop from the wallpaper's palette. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowWallpaperColors.class)
    public void wallpaperChangeRecoloursTheWeatherClock() throws Exception {
        // The observers' receiver is registered once per process, on an earlier test's application.
        app.util3.WallpaperObservers.receiver = null;
        // The later getChildAt(6) picks the widgets-list entry this test treats as the parallax
        // weather clock.
        Launcher launcher = start("Mail");
        launcher.showWidgetsView(false, true);
        ((ViewGroup) launcher.findViewById(R.id.widgets_list)).getChildAt(6).performClick();
        // One second of looper time lets the widget be added and bound before the model is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last entry in appWidgets is the widget just added.
        LauncherAppWidgetInfo info = LauncherModel.sBgDataModel.appWidgets.get(LauncherModel.sBgDataModel.appWidgets.size() - 1);
        // The widget's view holds the parallax container as its first child, and the container
        // holds the clock as its first child.
        ViewGroup parallax = (ViewGroup) ((ViewGroup) launcher.mWorkspace.getViewForItem(info)).getChildAt(0);
        com.weather.widget.LiuDigtalClock clock = (com.weather.widget.LiuDigtalClock) parallax.getChildAt(0);
        // Sets a known starting colour. Each round below waits only until the colour differs from
        // the colour it had before that round's broadcast.
        clock.clockTimeTv.setTextColor(0xFF00FF00);

        // A white wallpaper, then a black one: the text turns dark, then light.
        int[] expected = {clock.mDarkColor, clock.mLightColor};
        // Paired by index with expected: a white wallpaper should give the dark text colour and a
        // black one the light colour.
        int[] wallpapers = {0xFFFFFFFF, 0xFF000000};
        for (int w = 0; w < 2; w++) {
            // A single-colour bitmap, so pixel (0,0), which the shadow reads, is exactly the
            // wallpaper colour.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(wallpapers[w]);
            android.app.WallpaperManager.getInstance(launcher).setBitmap(bitmap);
            int before = clock.clockTimeTv.getCurrentTextColor();
            // The broadcast is what makes the Launcher read the colours again; setBitmap alone
            // does not.
            launcher.sendBroadcast(new Intent("android.intent.action.WALLPAPER_CHANGED"));
            // Polls up to 250 times at 20 ms, about five seconds. The real sleep leaves time for
            // any work done off the main looper, and idle then runs what that work posted.
            for (int i = 0; i < 250 && clock.clockTimeTv.getCurrentTextColor() == before; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If the time runs out, the colour is still the old one and this assertion fails.
            assertEquals(expected[w], clock.clockTimeTv.getCurrentTextColor());
        }
    }

    /** The Samsung clock's menu offers its style (110): the style sheet opens and the dim goes. */
    @Test
    public void samsungClockMenuOpensItsStyle() {
        Launcher launcher = start("Mail");
        launcher.showWidgetsView(false, true);
        ((ViewGroup) launcher.findViewById(R.id.widgets_list)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherAppWidgetInfo info = LauncherModel.sBgDataModel.appWidgets.get(LauncherModel.sBgDataModel.appWidgets.size() - 1);
        View clock = launcher.mWorkspace.getViewForItem(info);
        // A long press opens the widget's popup; popupAction then finds the entry with id 110 in
        // it.
        clock.performLongClick();
        popupAction(launcher, 110).performClick();
        // Idling commits the fragment transaction so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = launcher.getSupportFragmentManager().findFragmentByTag("widget_dialog");
        assertEquals(SamsungClockWidgetBottomDialogFragment.class, sheet.getClass());
        // The sheet must hold the widget's own first child, not a copy of the clock.
        assertEquals(((ViewGroup) clock).getChildAt(0), ((SamsungClockWidgetBottomDialogFragment) sheet).samsungClockView);
        // A scrim progress of 0 means the dim shown with the popup has been removed.
        assertEquals(0f, launcher.mDragLayer.getScrimProgress(), 0f);
    }

    /** A desktop icon's long-press menu edits it: the editor gets the item's id, app and title. */
    @Test
    public void iconMenuOpensTheEditorForTheItem() {
        Launcher launcher = start("Mail");
        View[] mail = new View[1];
        // The callback keeps the view whose target package is com.example.mail and returns true
        // from then on.
        launcher.mWorkspace.mapOverItems(false, (v, item) -> {
            if (item.getTargetComponent() != null && "com.example.mail".equals(item.getTargetComponent().getPackageName())) {
                mail[0] = v;
            }
            return mail[0] != null;
        });
        // A desktop icon's tag is its ItemInfo, whose id the editor intent must carry.
        ItemInfo info = (ItemInfo) mail[0].getTag();
        // Clears earlier started activities so the next one read is the editor.
        shadowOf(launcher).clearNextStartedActivities();
        mail[0].performLongClick();
        popupAction(launcher, 104).performClick();
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The -1 default makes a missing icon_id extra fail the check.
        assertEquals(info.id, edit.getLongExtra("icon_id", -1));
        assertEquals(new ComponentName("com.example.mail", "com.example.Main"), edit.getParcelableExtra("component_name"));
        assertEquals("Mail", edit.getStringExtra("icon_title"));
    }
    /** Installs Mail and an icon pack whose resources are this package's own, and opens Mail's editor. */
    private static EditInfoActivity editorWithIconPack(android.app.Application app, ComponentName mail) {
        LauncherStartTest.installComponent(mail, "Mail");
        // The pack is declared in the app's own package, so the resource id returned later,
        // R.drawable.quick_action_uninstall, resolves against the app's own resources.
        ComponentName pack = new ComponentName(app.getPackageName(), "com.example.IconPack");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        // This intent-filter action is what lets the editor find the activity as an icon pack.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new android.content.IntentFilter("org.adw.launcher.THEMES"));
        // The editor is given only the component, with no item id or title.
        return Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("component_name", mail)).setup().get();
    }

    /** The editor's icon tap picks from an installed icon pack; Save sends the picked icon. */
    @Test
    public void editorPicksAnIconFromAPack() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.Main");
        EditInfoActivity edit = editorWithIconPack(app, mail);
        edit.findViewById(R.id.edit_info_icon).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult select = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChangeIconSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        // The request code must match, or the result below would not reach the editor's handler.
        assertEquals(ChangeIconSelectActivity.sRequestCode, select.requestCode);
        assertEquals(app.getPackageName(), select.intent.getStringExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK));
        assertEquals(mail, select.intent.getParcelableExtra(ChangeIconSelectActivity.EXTRA_COMPONENT));

        // Stands in for the chooser's reply: the pack's package name and a drawable resource id
        // from it.
        shadowOf(edit).receiveResult(select.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK, app.getPackageName())
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_RES, R.drawable.quick_action_uninstall));
        android.graphics.Bitmap picked = ((android.graphics.drawable.BitmapDrawable) edit.iconView.getDrawable()).getBitmap();
        // The shown icon must be a new bitmap, not the one the editor started with.
        assertNotSame(edit.originalBitmap, picked);
        edit.findViewById(R.id.edit_info_save).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // assertSame requires the very bitmap shown in the editor to travel in the last broadcast.
        assertSame(picked, sent.get(sent.size() - 1).getParcelableExtra("icon_bitmap"));
    }
    /** With the shrink switch on, an icon picked from a pack is what Save sends, drawn smaller. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void editorShrinksThePickedIcon() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.Main");
        EditInfoActivity edit = editorWithIconPack(app, mail);
        android.widget.CompoundButton shrink = edit.findViewById(R.id.edit_info_shrink);
        // Checking the box shrinks the app's own icon first; that result is kept for comparison.
        shrink.setChecked(true);
        android.graphics.Bitmap shrunkOwn = edit.shrunkBitmap;
        edit.findViewById(R.id.edit_info_icon).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK, app.getPackageName())
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_RES, R.drawable.quick_action_uninstall));
        // Turning the switch off and on again shrinks whatever icon is current, which by now is
        // the picked one.
        shrink.setChecked(false);
        shrink.setChecked(true);
        edit.findViewById(R.id.edit_info_save).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The saved bitmap must differ from the shrunk own icon, so Save sent the picked icon
        // shrunk.
        org.junit.Assert.assertFalse(shrunkOwn.sameAs(sent.get(sent.size() - 1).getParcelableExtra("icon_bitmap")));
    }
    /** The icon studio's pack, once applied, draws the desktop icons; "Default" brings theirs back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void appliedIconPackDrawsTheIcons() {
        Launcher launcher = start("Mail");
        BubbleTextView[] mail = new BubbleTextView[1];
        launcher.mWorkspace.mapOverItems(false, (v, item) -> {
            if (item.getTargetComponent() != null && "com.example.mail".equals(item.getTargetComponent().getPackageName())) {
                mail[0] = (BubbleTextView) v;
            }
            return mail[0] != null;
        });
        android.graphics.Bitmap own = ((android.graphics.drawable.BitmapDrawable) mail[0].getIcon()).getBitmap();
        // setPackage keeps the broadcast inside this app; the extra names the pack to apply.
        launcher.sendBroadcast(new Intent("apply_icon_pack").setPackage(launcher.getPackageName())
                .putExtra("extra_icon_pack", "MyIconPack 1"));
        // Idling lets the receiver run and rebind the icon before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Bitmap packed = ((android.graphics.drawable.BitmapDrawable) mail[0].getIcon()).getBitmap();
        // The icon must be both a new object and different in pixels from the original.
        assertNotSame(own, packed);
        org.junit.Assert.assertFalse(own.sameAs(packed));
        // The next start of the launcher draws with the pack too.
        BubbleTextView[] again = new BubbleTextView[1];
        Robolectric.buildActivity(Launcher.class).setup().get().mWorkspace.mapOverItems(false, (v, item) -> {
            // Resets to null on every item that isn't Mail, so the callback returns true only at
            // Mail.
            again[0] = item.getTargetComponent() != null && "com.example.mail".equals(item.getTargetComponent().getPackageName()) ? (BubbleTextView) v : null;
            return again[0] != null;
        });
        LauncherStartTest.finishLoading();
        // The new Launcher draws Mail with pixels equal to the pack's.
        assertTrue(packed.sameAs(((android.graphics.drawable.BitmapDrawable) again[0].getIcon()).getBitmap()));

        // "Default" is the pack name that restores the apps' own icons.
        launcher.sendBroadcast(new Intent("apply_icon_pack").setPackage(launcher.getPackageName())
                .putExtra("extra_icon_pack", "Default"));
        shadowOf(Looper.getMainLooper()).idle();
        // Compares pixels, because the restored icon need not be the same bitmap object as the
        // first one.
        assertTrue(own.sameAs(((android.graphics.drawable.BitmapDrawable) mail[0].getIcon()).getBitmap()));
    }
    private static void swipeFromLeftEdge(Launcher launcher) {
        View root = launcher.getSlidingMenu();
        long down = android.os.SystemClock.uptimeMillis();
        // A drag that starts 5 px from the left edge and moves 195 px right over 100 ms, the kind
        // of edge swipe that opens the sidebar.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 300, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_MOVE, 80, 305, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, 200, 305, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With the sidebar setting off the sidebar can't be opened; on again (at the next resume), it can. */
    @Test
    public void sidebarFollowsItsSetting() {
        // The setting is stored before the Launcher is built, so it is in force from the first
        // resume.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_side_bar", false).commit();
        LauncherStartTest.installApps("Mail");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        Launcher launcher = controller.get();
        swipeFromLeftEdge(launcher);
        org.junit.Assert.assertFalse(launcher.getSlidingMenu().isMenuShowing());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_enable_side_bar", true).commit();
        // The changed setting takes effect only on the next resume, hence the pause and resume
        // before the second swipe.
        controller.pause().resume();
        swipeFromLeftEdge(launcher);
        org.junit.Assert.assertTrue(launcher.getSlidingMenu().isMenuShowing());
    }

    /** The dock's search bar opens the search screen; with pref_hotseat_search off it is gone. */
    @Test
    public void dockSearchBarOpensSearch() {
        // Marks the welcome guide as done so no guide is started in front of the desktop.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_first_run_welcome", false).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        Launcher launcher = controller.get();
        View bar = launcher.findViewById(R.id.hotseat_search);
        // pref_hotseat_search is unset here, and the bar is shown by default.
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertEquals(com.example.search.SearchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_hotseat_search", false).commit();
        controller.pause().resume();
        // The same bar view is now GONE: the setting hides it on resume rather than replacing it.
        assertEquals(View.GONE, bar.getVisibility());
    }
}
