/*
 * Drives each settings screen the way a user reaches it: openSettings starts the Launcher, opens
 * the overview and clicks its settings button, and openRow clicks a row and builds the activity
 * named by the started intent. The static home controller keeps the Launcher built by
 * openSettings, so backHome can cycle it back to the front and a test can check what it now draws
 * from the stored preferences. Tests therefore call openSettings before backHome. Values are
 * checked through LauncherPrefs, default shared preferences, broadcasts and bitmaps drawn at
 * native graphics. forgetIconSize resets the process-wide icon size after each test.
 */
package com.torrovex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.torrovex.launcher.setting.IconLayoutActivity;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.setting.LauncherSettingActivity;
import com.torrovex.launcher.setting.SearchStyleActivity;
import com.torrovex.launcher.setting.dock.DockBgSettingActivity;
import com.torrovex.launcher.welcomeguide.WelcomeGuideActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * The settings that the Launcher's settings button opens, each screen started from the row that
 * the settings screen gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The icon screen's loader thread sizes UiUtils' process-wide icon box at this test's density. */
    @org.junit.After
    public void forgetIconSize() throws InterruptedException {
        // Waits up to 50 x 20 ms = 1 s for the loader thread to set iconWidth, so that a late
        // write cannot land after the reset below.
        for (int i = 0; i < 50 && app.util3.UiUtils.iconWidth == -1; i++) {
            Thread.sleep(20);
        }
        // -1 is the value the loop treats as not yet sized. Putting it back makes the next test
        // size icons at its own density.
        app.util3.UiUtils.iconWidth = -1;
        app.util3.UiUtils.iconHeight = -1;
    }

    /** The Launcher behind the settings. */
    private static ActivityController<Launcher> home;

    /** The Launcher comes back to the front. */
    private static Launcher backHome() {
        // A full pause, stop, restart, start and resume, so the Launcher goes through the same
        // callbacks as a return from another screen. The idle then runs what those callbacks post.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /** Starts the Launcher, presses its settings button and opens the settings it names. */
    private static LauncherSettingActivity openSettings() {
        // Installed before the Launcher is built, so the load that follows binds them.
        LauncherStartTest.installApps("Mail", "Maps", "Music");
        home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        LauncherStartTest.finishLoading();
        // Shows the overview panel before the settings button is clicked.
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The intent is checked by resolving it through the package manager, not by reading a
        // component, so an intent without an explicit class also passes.
        assertEquals(LauncherSettingActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LauncherSettingActivity.class, intent).setup().get();
    }

    /**
     * Unlike openSettings, this reads the intent's component directly, so each row must start an
     * explicit intent. The returned controller has already been through setup().
     */
    private static <T extends Activity> ActivityController<T> openRow(Activity settings, int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Desktop icons: the scale bar stores the desktop icon scale and shows it in percent; the Launcher shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void desktopIconScaleIsStored() throws InterruptedException {
        LauncherSettingActivity settings = openSettings();
        BubbleTextView mail = LauncherStartTest.iconFor(home.get(), "com.example.mail");
        // The unscaled icon size, measured before any scale is stored. Later widths are checked
        // against it.
        int size = Utilities.getIconSize(settings);
        assertEquals(size, mail.getIcon().getBounds().width());
        // The current bitmap, kept so the test can later show that the redrawn icon differs from
        // it.
        android.graphics.Bitmap before = ((android.graphics.drawable.BitmapDrawable) mail.getIcon()).getBitmap();
        // The icon-shape screen's switch is on (a theme that an earlier test in this process left
        // in ThemeCache turns it off when the Launcher starts).
        app.image.IconShapePrefs.saveCheckedState(settings, true);
        IconLayoutActivity screen = openRow(settings, R.id.setting_desktop_icons, IconLayoutActivity.class).get();
        ((SeekBar) screen.findViewById(R.id.scale_seekbar)).setProgress(30);
        // The test expects progress 30 to store 1.1, and the label below to show it as 110 %.
        assertEquals(1.1f, LauncherPrefs.getFloatCustomDefault(screen, "ui_desktop_icon_scale"), 0.001f);
        assertEquals("110 %", ((TextView) screen.findViewById(R.id.scale_textview)).getText().toString());
        screen.findViewById(R.id.shape_circle).performClick();
        assertEquals("circle", app.image.IconShapePrefs.getShapeType(screen));
        // Back on the desktop the icon is drawn larger and as a circle.
        mail = LauncherStartTest.iconFor(backHome(), "com.example.mail");
        // Truncated by the int cast: a size of 48 would give 52 (52.8).
        assertEquals((int) (size * 1.1f), mail.getIcon().getBounds().width());
        assertFalse(((android.graphics.drawable.BitmapDrawable) mail.getIcon()).getBitmap().sameAs(before));
        // Releasing the corner bar stores a rounded square of that radius as the custom shape.
        SeekBar round = screen.findViewById(R.id.round_seekbar);
        round.setProgress(40);
        // setProgress does not call onStopTrackingTouch, so the release of the bar is simulated by
        // calling it on the listener directly.
        shadowOf(round).getOnSeekBarChangeListener().onStopTrackingTouch(round);
        assertEquals("customize", app.image.IconShapePrefs.getShapeType(screen));
        // PrefsManager commits on its own thread.
        String path = "";
        // Polls for up to 100 x 20 ms = 2 s until the custom path is readable, since the commit
        // happens on another thread.
        for (int i = 0; i < 100 && path.isEmpty(); i++) {
            Thread.sleep(20);
            path = app.prefs.PrefsManager.getInstance(screen).getString(
                    app.prefs.PrefsManager.getPreferencesName(screen), "icon_custom_path", "");
        }
        // The path is passed as the failure message, so a mismatch shows the stored value.
        assertTrue(path, path.startsWith("M20.0,0 H80.0 A20.0,20.0 0 0 1 100,20.0"));
        // The drawer row opens the same screen for the drawer's own scale.
        IconLayoutActivity drawer = openRow(settings, R.id.setting_drawer_icons, IconLayoutActivity.class).get();
        ((SeekBar) drawer.findViewById(R.id.scale_seekbar)).setProgress(10);
        // Progress 10 stores 0.9 under the drawer key, while the desktop key below still holds
        // 1.1, which shows the two rows keep separate scales.
        assertEquals(0.9f, LauncherPrefs.getFloatCustomDefault(screen, "ui_drawer_icon_scale"), 0.001f);
        assertEquals(1.1f, LauncherPrefs.getFloatCustomDefault(screen, "ui_desktop_icon_scale"), 0.001f);
        ((AppCompatCheckedTextView) drawer.findViewById(R.id.label_shadow)).performClick();

        // The drawer's icons are drawn smaller, with shadowed labels; the desktop's keep none.
        Launcher launcher = backHome();
        mail = LauncherStartTest.iconFor(launcher, "com.example.mail");
        androidx.recyclerview.widget.RecyclerView apps = launcher.mAppsView.mAppsCustomizePagedView;
        // Binds position 0 by hand with view type 0, to read the first drawer icon without laying
        // out the list.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = apps.getAdapter().createViewHolder(apps, 0);
        apps.getAdapter().onBindViewHolder(holder, 0);
        // Truncated the same way: a size of 48 gives 43 (43.2).
        assertEquals((int) (size * 0.9f), ((BubbleTextView) holder.itemView).getIcon().getBounds().width());
        assertTrue(((BubbleTextView) holder.itemView).getShadowRadius() > 0);
        // The exact 0 check shows that the label shadow set from the drawer row did not reach the
        // desktop icon.
        assertEquals(0f, mail.getShadowRadius(), 0f);
    }

    /** Desktop icons opened before the apps are loaded: the screen opens with its shapes. */
    @Test
    public void desktopIconsOpenBeforeTheAppsLoad() {
        // Built with no Launcher and no installed apps, so home is not set and backHome must not
        // be called here.
        LauncherSettingActivity settings = Robolectric.buildActivity(LauncherSettingActivity.class).setup().get();
        IconLayoutActivity screen = openRow(settings, R.id.setting_desktop_icons, IconLayoutActivity.class).get();
        // isShown is true only if the view and all of its ancestors are visible and attached.
        assertTrue(screen.findViewById(R.id.shape_circle).isShown());
    }

    /** Icon shape: the screen opens with its switch as the desktop draws its icons; turned off, both drop the shape. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void iconShapeSwitchAgreesWithTheDesktop() {
        LauncherSettingActivity settings = openSettings();
        // A fresh install's shape settings (an earlier test's theme in ThemeCache is applied as the Launcher starts).
        android.preference.PreferenceManager.getDefaultSharedPreferences(settings).edit().remove("icon_shape_enabled")
                .remove("icon_shape_changed").remove("pref_override_icon_shape").commit();
        com.extra.iconshape.activity.IconShapeSettingActivity screen = openRow(settings, R.id.setting_icon_shape,
                com.extra.iconshape.activity.IconShapeSettingActivity.class).get();
        assertTrue(screen.binding.toggleSwitch.isChecked());
        BubbleTextView mail = LauncherStartTest.iconFor(backHome(), "com.example.mail");
        // The shortcut's own unshaped bitmap. While the shape is on, the drawn icon differs from
        // it; once it is off, the drawn icon equals it.
        android.graphics.Bitmap own = ((ShortcutInfo) mail.getTag()).iconBitmap;
        assertFalse(((android.graphics.drawable.BitmapDrawable) mail.getIcon()).getBitmap().sameAs(own));
        // Clicking the row, not the switch itself, is what turns the setting off here.
        screen.binding.toggleRow.performClick();
        assertFalse(screen.binding.toggleSwitch.isChecked());
        mail = LauncherStartTest.iconFor(backHome(), "com.example.mail");
        assertTrue(((android.graphics.drawable.BitmapDrawable) mail.getIcon()).getBitmap().sameAs(own));
    }

    /** Dock background: the transparency is previewed at once and stored when the screen stops. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dockTransparencyIsStoredOnStop() {
        LauncherSettingActivity settings = openSettings();
        ActivityController<DockBgSettingActivity> dock = openRow(settings, R.id.setting_dock_bg, DockBgSettingActivity.class);
        // Checks the screen's title with SidebarScreensTest's helper before any change is made.
        com.welrovan.sidebar.SidebarScreensTest.assertReadable(dock.get(), dock.get().findViewById(R.id.shape_title));
        ((SeekBar) dock.get().findViewById(R.id.dock_alpha_seekBar)).setProgress(30);
        dock.get().findViewById(R.id.shape_round).performClick();
        // The values are read only after stop, which is the point at which they are stored.
        dock.pause().stop();
        // 80 and 5 are the defaults returned only when the keys are missing, so these asserts
        // prove that 30 and 3 were written.
        assertEquals(30, LauncherPrefs.getIntCustomDefault(settings, 80, "ui_dock_background_alpha"));
        assertEquals(3, LauncherPrefs.getIntCustomDefault(settings, 5, "ui_dock_background_shape"));
        // The dock draws it: a round-cornered plate at 70 % opacity.
        android.graphics.Bitmap plate = android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable background = backHome().mHotseat.getBackground();
        background.setBounds(0, 0, 400, 200);
        background.draw(new android.graphics.Canvas(plate));
        // A transparency of 30 leaves 70 % opacity: 255 x 0.7 = 178.5, which becomes 178.
        assertEquals(178, android.graphics.Color.alpha(plate.getPixel(200, 40)));
        // The very corner lies outside the rounded plate, so nothing is drawn there.
        assertEquals(0, android.graphics.Color.alpha(plate.getPixel(0, 0)));
    }

    /** Search style: a custom widget with no settings screen of its own opens it from its menu's Settings; its back button closes it. */
    @Test
    public void searchStyleIsTheWidgetSettingsFallback() {
        Launcher launcher = LauncherStartTest.start("Mail", "Maps");
        // Adds a widget through LauncherHubTest's helper, which takes a launcher and an int, and
        // returns the widget's view.
        android.view.View widget = LauncherHubTest.addFromWidgetList(launcher, 5);
        // The listener is built directly and its click handler is called with action 105. The next
        // started activity then shows where that action leads.
        new WorkspaceQuickActionListener(launcher.mWorkspace, "com.example.OtherWidget", widget,
                (LauncherAppWidgetInfo) widget.getTag(), new android.view.View[1]).onActionClick(105);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), intent.getComponent().getClassName());
        SearchStyleActivity screen = Robolectric.buildActivity(SearchStyleActivity.class, intent).setup().get();
        screen.findViewById(R.id.search_style_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Darker overlay: the switch and the opacity are stored and announced; the Launcher dims by them. */
    @Test
    public void darkerOverlayDimsTheDesktop() {
        LauncherSettingActivity settings = openSettings();
        SeekBar opacity = settings.findViewById(R.id.setting_darker_opacity);
        opacity.setProgress(50);
        // Releasing the bar is simulated by calling onStopTrackingTouch by hand, as setProgress
        // alone does not call it.
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        ((CompoundButton) settings.findViewById(R.id.setting_darker_overlay)).setChecked(true);
        // Index 1 is the second broadcast the application has recorded so far.
        assertEquals("action_change_desktop_darker_overlay_opacity",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1).getAction());
        // A fresh Launcher reads the stored switch and opacity when it starts.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        // 127 << 24 is 0x7F000000, black with alpha 127, about half of 255 for an opacity of 50.
        assertEquals(127 << 24, ((ColorDrawable) launcher.findViewById(R.id.darker_overlay).getBackground()).getColor());
    }

    /** The quick-setup guide: each page stores its choice; closing it lets the Launcher show the desktop. */
    @Test
    public void welcomeGuideStoresItsChoices() {
        ActivityController<WelcomeGuideActivity> controller =
                openRow(openSettings(), R.id.setting_quick_guide, WelcomeGuideActivity.class);
        WelcomeGuideActivity guide = controller.get();
        // Checks the first page with the same readability helper the dock screen uses.
        com.welrovan.sidebar.SidebarScreensTest.assertReadable(guide, guide.findViewById(R.id.choose_style));
        guide.findViewById(R.id.right_select).performClick();
        assertEquals("com.oro.launcher.o.round", com.welrovan.theme.ThemeLikeStore.getAppliedTheme(guide));
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.left_select).performClick();
        // The test expects this choice to store 0xDFFFFFFF as the drawer color.
        assertEquals(0xDFFFFFFF, LauncherPrefs.getIntCustomDefault(guide, 0, "ui_drawer_color"));
        // The drawer of the Launcher behind shows the light style: its background and dark labels.
        guide.findViewById(R.id.right_select).performClick();
        Launcher launcher = backHome();
        // home is already the Launcher behind the guide, so backHome shows the drawer as it is
        // now, after the right-hand choice.
        assertEquals(0xFFF2F2F2, ((ColorDrawable) launcher.mAppsView.getBackground()).getColor());
        androidx.recyclerview.widget.RecyclerView apps = launcher.mAppsView.mAppsCustomizePagedView;
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = apps.getAdapter().createViewHolder(apps, 0);
        apps.getAdapter().onBindViewHolder(holder, 0);
        // 0xDE000000 is black with alpha 0xDE.
        assertEquals(0xDE000000, ((TextView) holder.itemView).getCurrentTextColor());
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.rb_large).performClick();
        assertEquals("vertical_section", LauncherPrefs.getStringCustomDefault(guide, "ui_drawer_style", null));
        // The drawer behind heads the apps of each first letter with that letter.
        backHome();
        StringBuilder rows = new StringBuilder();
        // Each row is bound at its own view type. App icons are BubbleTextViews and are prefixed
        // with a space; any other row is a header and is prefixed with "|".
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) {
            holder = apps.getAdapter().createViewHolder(apps, apps.getAdapter().getItemViewType(i));
            apps.getAdapter().onBindViewHolder(holder, i);
            rows.append(holder.itemView instanceof BubbleTextView ? " " : "|").append(((TextView) holder.itemView).getText());
        }
        // Two header rows, M and O, each followed by the apps under that letter, including the one
        // app that was not installed by this test.
        assertEquals("|M Mail Maps Music|O Oreo Launcher", rows.toString());
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.rb_large).performClick();
        assertEquals(1.1f, LauncherPrefs.getFloatCustomDefault(guide, "ui_drawer_icon_scale"), 0.001f);
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.left_select).performClick();
        // The default of true is returned only if the key is missing, so false proves the choice
        // was written.
        assertFalse(LauncherPrefs.getBooleanCustomDefault(guide, "pref_hotseat_search", true));
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.dock_shape_rb_2).performClick();
        assertEquals(1, LauncherPrefs.getIntCustomDefault(guide, -1, "ui_dock_icon_shape"));
        guide.findViewById(R.id.guide_next).performClick();
        // Two presses of next move past the last page, after which the guide is finishing.
        guide.findViewById(R.id.guide_next).performClick();
        assertTrue(guide.isFinishing());
        // Destroying the controller, not just finishing the guide, is what the following checks
        // depend on.
        controller.pause().stop().destroy();
        assertFalse(com.welrovan.util.LauncherHelper.getIsFirstRunWelcome(guide));
        // Idling runs work that the destroy posted, so the final broadcast has been sent before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        // Only the last broadcast recorded is checked.
        assertEquals("quick_setting_destroy", last.getAction());
    }

    /** The screen-corner overlays among the windows of the application. */
    private static java.util.List<android.view.View> cornerWindows() {
        // Collects only CornerView windows, so other windows, such as activity decor views, are
        // ignored.
        java.util.List<android.view.View> corners = new java.util.ArrayList<>();
        for (android.view.View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (window instanceof rounded.corners.roundcorner.CornerStyleActivity.CornerView) {
                corners.add(window);
            }
        }
        return corners;
    }

    /** The alpha of the overlay 20 dp along the screen's top edge: outside a small round corner, inside a large cut one. */
    private static int cornerAlpha(android.view.View overlay) {
        // The overlay is laid out and drawn at 400 x 400, so the pixel read below falls inside it.
        overlay.layout(0, 0, 400, 400);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        overlay.draw(new android.graphics.Canvas(screen));
        // Reads the pixel 20 dp in from the left at y = 1. At density 1 that is x = 20, and at
        // density 2 it is x = 40.
        return android.graphics.Color.alpha(screen.getPixel(Math.round(20 * overlay.getResources().getDisplayMetrics().density), 1));
    }

    /**
     * Rounded corners: the switch shows one overlay for the application, which stays one when the
     * corner screen is opened again, and takes the style picked with Done.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void roundCornersShowOnceAndTakeTheirStyle() {
        // Robolectric is told overlays are allowed, so the corner windows can be added.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherSettingActivity settings = openSettings();
        ActivityController<rounded.corners.roundcorner.MainActivity> first = openRow(settings, R.id.setting_round_corner,
                rounded.corners.roundcorner.MainActivity.class);
        first.get().enableSwitch.setChecked(true);
        // Turning the switch on writes pref_enable_corner at once. The default of false would hide
        // a missing write.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("pref_enable_corner", false));
        // The first screen is destroyed, so the window count below includes only what survived
        // from it and what the second opening adds.
        first.pause().stop().destroy();
        rounded.corners.roundcorner.MainActivity corner = openRow(settings, R.id.setting_round_corner,
                rounded.corners.roundcorner.MainActivity.class).get();
        // Exactly one overlay, so opening the screen a second time did not add another.
        assertEquals(1, cornerWindows().size());
        assertTrue(corner.findViewById(R.id.corner_style_row).isEnabled());
        // 0 means the test pixel lies outside the overlay's starting corner shape.
        assertEquals(0, cornerAlpha(cornerWindows().get(0)));
        // The style row opens the corner styles; the one picked is kept and shown when Done is pressed.
        rounded.corners.roundcorner.CornerStyleActivity styles = openRow(corner, R.id.corner_style_row,
                rounded.corners.roundcorner.CornerStyleActivity.class).get();
        // The style list is taken as child 1 of the preview's parent.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) styles.cornerView.getParent()).getChildAt(1);
        // Measuring and laying out the list creates its view holders, without which
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        styles.findViewById(R.id.corner_style_done).performClick();
        // The stored index matches the position that was clicked.
        assertEquals(3, android.preference.PreferenceManager.getDefaultSharedPreferences(styles).getInt("pref_style_selected", 0));
        assertTrue(styles.isFinishing());
        // With the style picked at position 3, the same pixel is now opaque, so the overlay's
        // shape has changed.
        assertEquals(255, cornerAlpha(cornerWindows().get(0)));
    }

    /** Rounded corners left on show again when the launcher starts; the switch takes them away. */
    @Test
    public void roundCornersShowAtTheLaunchersStart() {
        ShadowSettings.setCanDrawOverlays(true);
        // The switch is already on before openSettings starts the Launcher, so the overlay has to
        // come from the Launcher's start.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_enable_corner", true).commit();
        LauncherSettingActivity settings = openSettings();
        assertEquals(1, cornerWindows().size());
        rounded.corners.roundcorner.MainActivity corner = openRow(settings, R.id.setting_round_corner,
                rounded.corners.roundcorner.MainActivity.class).get();
        // The screen reads the stored value, so it opens with its switch on.
        assertTrue(corner.enableSwitch.isChecked());
        corner.enableSwitch.setChecked(false);
        // Turning the switch off removes the overlay window at once.
        assertEquals(0, cornerWindows().size());
    }
}
