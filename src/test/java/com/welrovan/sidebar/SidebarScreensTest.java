/*
 * Drives the screens that the launcher's sidebar tools open: eye protection and its schedule,
 * storage, and the app cleaner, plus the receiver that turns package broadcasts into listener
 * callbacks. Most tests start a Launcher, press a tool through openedBy, and then start the
 * activity from the intent that was recorded. openedBy stores the launcher in lastLauncher so a
 * later assertion can check how the sidebar tool responded. await and the main-looper idles let
 * posted and background results arrive before the assertions run, and assertReadable and titleOf
 * are shared contrast checks that other test classes also call.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.ColorOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

/** The screens that the sidebar's tools open, driven as the Launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class SidebarScreensTest {

    /** Starts the Launcher, taps (or long-presses) the sidebar tool and starts the screen it asks for. */
    private static <T extends Activity> T openFromSidebar(Class<T> screen, int position, boolean longPress) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        openedBy(launcher, position, longPress);
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * The launcher used by the most recent openedBy call. Each call overwrites it, so it only
     * refers to the launcher of the current test's last open.
     */
    private static Launcher lastLauncher;

    /**
     * The position selects the tool through SidebarToolsTest.tool, and longPress chooses a long
     * click instead of a tap.
     */
    private static void openedBy(Launcher launcher, int position, boolean longPress) {
        lastLauncher = launcher;
        if (longPress) {
            SidebarToolsTest.tool(launcher, position).performLongClick();
        } else {
            SidebarToolsTest.tool(launcher, position).performClick();
        }
    }

    /** Lets background work finish and its results reach the main thread. */
    public static void await(BooleanSupplier done) {
        // Uses a wall-clock limit of ten seconds because background threads run in real time. Each
        // pass idles the main looper so their posted results are handled, and the final assert
        // fails if the condition is still false when time runs out.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eyeProtectionScreenTurnsTheFilterOnAndTheSidebarToolFollows() {
        // The eye protection screen is opened by long-pressing tool 0.
        EyeProtectionActivity screen = openFromSidebar(EyeProtectionActivity.class, 0, true);
        assertEquals(25, screen.colorSeekBar.getProgress());
        assertReadable(screen, screen.turnOnTimeText);
        screen.protectionSwitch.setChecked(true);
        // Runs the work posted by the switch, including the broadcast that the sidebar listens
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("pref_eye_protection", false));
        assertTrue(ColorOverlay.getInstance(screen).attached);
        // The sidebar heard the broadcast and shows its eye tool as on.
        assertEquals(1f, SidebarToolsTest.tool(lastLauncher, 0).getAlpha(), 0f);
    }

    @Test
    public void storageScreenShowsFreeSpaceAndUsedShare() throws Exception {
        // 4096-byte blocks: 1310720 free of 5242880 is 5 GB free, three quarters used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5242880, 1310720, 1310720);
        StorageManageActivity screen = openFromSidebar(StorageManageActivity.class, 3, false);
        // The free-space text is filled in asynchronously: 1310720 blocks × 4096 bytes =
        // 5368709120 bytes, which shows as "5.0".
        await(() -> "5.0".equals(screen.availableSpaceText.getText().toString()));
        // 3932160 of 5242880 blocks are used, a share of 0.75, so the arc sweeps 0.75 × 360 = 270
        // degrees.
        assertEquals(270, screen.circleDrawable.sweepAngle);
        assertTrue(screen.installedAppText.getText().toString().endsWith("apps installed"));
        assertReadable(screen, screen.availableSpaceText);
        // The white title and the faint white ring stand out from the window.
        assertReadable(screen, titleOf(screen.toolbar));
        int window = ((android.graphics.drawable.ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
        // The ring paint is translucent, so it is composited over the window color before the
        // contrast is measured.
        int ring = androidx.core.graphics.ColorUtils.compositeColors(screen.circleDrawable.paint.getColor(), window);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(ring, window) > 1.5);

        // The clean-up row opens the system's storage settings.
        android.content.ComponentName settings = new android.content.ComponentName("com.android.settings", "Storage");
        // Registers a settings activity whose filter matches the storage-settings action and the
        // default category, so the clean-up row's intent has a component to resolve to.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(settings);
        android.content.IntentFilter filter = new android.content.IntentFilter("android.settings.INTERNAL_STORAGE_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(settings, filter);
        screen.findViewById(R.id.sidebar_clean_garbage).performClick();
        assertEquals(settings, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    /** The shared receiver's app-change kind tells each listener of package and external-storage broadcasts. */
    @Test
    public void appChangeListenersHearOfPackageBroadcasts() {
        java.util.List<String> heard = new java.util.ArrayList<>();
        appmonitor.AppChangeListenerList listeners = new appmonitor.AppChangeListenerList();
        // Each callback records its kind and the package names in order, so the list equality
        // below also proves that no other callback fired.
        listeners.getListeners().add(new android.content.pm.LauncherApps.Callback() {
            @Override
            public void onPackageRemoved(String name, android.os.UserHandle user) {
                heard.add("removed " + name);
            }

            @Override
            public void onPackageAdded(String name, android.os.UserHandle user) {
                heard.add("added " + name);
            }

            @Override
            public void onPackageChanged(String name, android.os.UserHandle user) {
                heard.add("changed " + name);
            }

            @Override
            public void onPackagesAvailable(String[] names, android.os.UserHandle user, boolean replacing) {
                heard.add("available " + String.join(",", names) + " " + replacing);
            }

            @Override
            public void onPackagesUnavailable(String[] names, android.os.UserHandle user, boolean replacing) {
                heard.add("unavailable " + String.join(",", names) + " " + replacing);
            }
        });
        ActionReceiver receiver = new ActionReceiver(listeners, 4);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.Uri mail = android.net.Uri.parse("package:com.example.mail");
        // A plain add is reported as onPackageAdded.
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, mail));
        // The same add with EXTRA_REPLACING set to true is reported as onPackageChanged rather
        // than as a second add.
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, mail).putExtra(Intent.EXTRA_REPLACING, true));
        // The external-unavailable broadcast passes its package list through as one call, and with
        // no replacing extra present, replacing is reported as false.
        receiver.onReceive(context, new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)
                .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {"com.example.maps"}));
        assertEquals(java.util.Arrays.asList("added com.example.mail", "changed com.example.mail",
                "unavailable com.example.maps false"), heard);
    }

    /**
     * Builds a non-system package whose sourceDir points to a real temporary file of size zero
     * bytes, so the cleaner can read an on-disk size for it. File.createTempFile needs a prefix of
     * at least three characters, and "Big" is exactly three.
     */
    private static PackageInfo userApp(String pkg, String label, int size) throws java.io.IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        java.io.File apk = java.io.File.createTempFile(label, ".apk");
        apk.deleteOnExit();
        java.nio.file.Files.write(apk.toPath(), new byte[size]);
        info.applicationInfo.sourceDir = apk.getPath();
        return info;
    }

    @Test
    public void cleanerListsUserAppsSortsThemAndUninstallsTheTickedOne() throws Exception {
        // The system-flagged package is expected to be left out, which is why only two apps are
        // listed.
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        shadowOf(launcher.getPackageManager()).installPackage(userApp("com.example.big", "Big", 20480));
        PackageInfo alpha = userApp("com.example.alpha", "Alpha", 10);
        // Big keeps the default firstInstallTime of 0, so Alpha at 2000 counts as the newest
        // install.
        alpha.firstInstallTime = 2000L;
        shadowOf(launcher.getPackageManager()).installPackage(alpha);
        shadowOf(launcher.getPackageManager()).installPackage(system);
        openedBy(launcher, 4, false);
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        CleanerActivity screen = Robolectric.buildActivity(CleanerActivity.class, started).setup().get();
        // The cleaner fills its list in the background, so the test waits until the adapter has
        // rows.
        await(() -> screen.mInstallAdapter.getCount() > 0);
        assertReadable(screen, titleOf(screen.toolbar));
        assertEquals(2, screen.mAppsListItem.size());
        assertEquals("Alpha", ((UninstallAppInfo) screen.mAppsListItem.get(0)).label);

        shadowOf(screen).clickMenuItem(R.id.action_sort_by_app_size);
        // Sorting by size puts Big (20480 bytes) ahead of Alpha (10 bytes).
        assertEquals("Big", ((UninstallAppInfo) screen.mAppsListItem.get(0)).label);
        ListView list = screen.findViewById(R.id.uninstall_list);
        // Without measure and layout the ListView creates no child rows, and getChildAt(0) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        android.widget.TextView size = list.getChildAt(0).findViewById(R.id.app_size);
        // Big's 20480 bytes are 20 KB, so its size text is expected to end in " KB".
        assertTrue(size.getText().toString(), size.getText().toString().endsWith(" KB"));
        // Clicking the row ticks the app, and the uninstall button then starts ACTION_DELETE for
        // the ticked package.
        list.getChildAt(0).performClick();
        assertTrue(((UninstallAppInfo) screen.mAppsListItem.get(0)).isSelected);
        screen.findViewById(R.id.uninstall_button).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.big", uninstall.getDataString());

        // The third sort puts the newest install first, as its title says.
        assertEquals("Sort by install date", screen.getString(R.string.sidebar_sort_by_app_data_size));
        shadowOf(screen).clickMenuItem(R.id.action_sort_by_app_data_size);
        assertEquals("Alpha", ((UninstallAppInfo) screen.mAppsListItem.get(0)).label);
    }

    @Test
    public void scheduleTurnsTheFilterOnOnlyInsideItsWindow() {
        // The window starts two hours and ends three hours after the current hour, with % 24
        // wrapping it. For example, hour 23 gives a start of 1 and an end of 2.
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        android.content.SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        // The start is stored in unpadded "H:0" form. Pressing OK on the picker rewrites it as
        // "%02d:00", so hour 7 turns "9:0" into "09:00".
        prefs.edit().putString("pref_protection_start_time", (hour + 2) % 24 + ":0")
                .putString("pref_protection_end_time", (hour + 3) % 24 + ":00").commit();
        EyeProtectionActivity screen = openFromSidebar(EyeProtectionActivity.class, 0, true);
        // The start time's row opens the time picker at that time; its OK stores it.
        screen.turnOnTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.google.android.material.timepicker.MaterialTimePicker picker = (com.google.android.material.timepicker.MaterialTimePicker)
                screen.getSupportFragmentManager().findFragmentByTag("time_set");
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        assertEquals(String.format("%02d:00", (hour + 2) % 24), prefs.getString("pref_protection_start_time", null));

        // With the current time outside the window, turning timing on leaves the filter off.
        screen.timingSwitch.setChecked(true);
        assertTrue(prefs.getBoolean("pref_protection_timing", false));
        assertFalse(screen.protectionSwitch.isChecked());
        assertFalse(ColorOverlay.getInstance(screen).attached);
        // The filter comes on at the start time and goes off at the end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(2));
        assertTrue(ColorOverlay.getInstance(screen).attached);
        assertTrue(prefs.getBoolean("pref_eye_protection", false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(1));
        assertFalse(ColorOverlay.getInstance(screen).attached);
        assertFalse(prefs.getBoolean("pref_eye_protection", true));

        screen.timingSwitch.setChecked(false);
        // This window now contains the current time, so turning timing back on switches the filter
        // on at once.
        prefs.edit().putString("pref_protection_start_time", hour + ":00")
                .putString("pref_protection_end_time", (hour + 1) % 24 + ":00").commit();
        screen.timingSwitch.setChecked(true);
        assertTrue(screen.protectionSwitch.isChecked());
        assertTrue(prefs.getBoolean("pref_eye_protection", false));

        // The launcher restarts inside the hours with the filter off: the schedule turns it on and the eye tool shows it.
        ColorOverlay.getInstance(screen).remove();
        prefs.edit().putBoolean("pref_eye_protection", false).commit();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        assertTrue(ColorOverlay.getInstance(screen).attached);
        assertEquals(1f, SidebarToolsTest.tool(restarted, 0).getAlpha(), 0f);
    }

    /** The title that a screen's toolbar draws. */
    static android.widget.TextView titleOf(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.TextView) {
                return (android.widget.TextView) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /** A screen's text stands out from its window (not dark text on the launcher's dark blue). */
    public static void assertReadable(Activity screen, android.widget.TextView text) {
        // Expects the decor background to be a ColorDrawable, and any other drawable throws a
        // ClassCastException. Luminance runs from 0 to 1, and either sign of the difference
        // passes, so white text on black scores 1.0.
        int window = ((android.graphics.drawable.ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
        double contrast = androidx.core.graphics.ColorUtils.calculateLuminance(window)
                - androidx.core.graphics.ColorUtils.calculateLuminance(text.getCurrentTextColor());
        assertTrue("contrast " + contrast, Math.abs(contrast) > 0.5);
    }
}
