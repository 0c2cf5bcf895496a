/*
 * Drives the home screen's sidebar through Robolectric. Each test starts a Launcher, lets its
 * loading finish, then taps a tool or card. It checks the side effects in shared preferences, the
 * ColorOverlay singleton, the AudioManager ringer mode and the activities the application records
 * as started. The tool helper measures and lays out the sidebar at a fixed 720 by 1280 size so
 * that its grid has bound holders before a tap. The tests rely on the grid's order: position 0 is
 * eye protection, 1 the camera and 2 the ringer. Battery and memory values are injected before the
 * sidebar opens, so its cards read them when shown.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.launcher.Launcher;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.ColorOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sidebar beside the Launcher's home screen: its tools grid. */
@RunWith(RobolectricTestRunner.class)
public class SidebarToolsTest {

    /** The tool at position in the sidebar of a started Launcher, laid out and ready to tap. */
    public static View tool(Launcher launcher, int position) {
        SidebarContainerView sidebar = launcher.findViewById(R.id.sidebar_view);
        assertNotNull(sidebar);
        // A RecyclerView that has not been measured and laid out has no bound holders, so without
        // these two calls findViewHolderForAdapterPosition returns null and reading itemView
        // throws.
        sidebar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        sidebar.layout(0, 0, 720, 1280);
        // The grid must be the first child of the sidebar's first child; any change to the
        // sidebar's view tree breaks this cast.
        RecyclerView grid = (RecyclerView) ((ViewGroup) sidebar.getChildAt(0)).getChildAt(0);
        // Only positions that fit in the 1280-pixel layout get a holder, so a position beyond the
        // visible rows gives null here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eyeProtectionToolTurnsTheScreenFilterOnAndOff() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Loading is finished after setup, so the sidebar is read from a Launcher that has
        // completed its start.
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        Context app = launcher.getApplicationContext();
        tool(launcher, 0).performClick();
        // The lookup defaults to false, so this check passes only when the first tap really wrote
        // true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_eye_protection", false));
        assertTrue(ColorOverlay.getInstance(app).attached);

        tool(launcher, 0).performClick();
        // Here the default is true, so a key that was merely removed would fail; the second tap
        // must write false and also detach the overlay.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_eye_protection", true));
        assertFalse(ColorOverlay.getInstance(app).attached);
    }

    @Test
    public void cameraToolOpensTheCamera() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        tool(launcher, 1).performClick();
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.getAction());
    }

    @Test
    public void ringerToolSwitchesBetweenRingAndVibrate() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts from NORMAL so the first tap's expected result is known: NORMAL
        // becomes VIBRATE, and the second tap goes back to NORMAL.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tool(launcher, 2).performClick();
        // Idling runs any main-thread work the first tap posted before the ringer mode is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tool(launcher, 2).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void openingTheSidebarShowsBatteryAndMemoryAndTheCardsOpenTheirScreens() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        // A sticky broadcast stays available to receivers registered later, so the sidebar still
        // sees level 45 of scale 100 when it opens. That reads as 45%, and the drawable level is
        // expected at 4500, the percentage times 100 on the 0 to 10000 drawable scale.
        launcher.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // A left shift by 20 turns megabytes into bytes. Used memory is (4000 - 1000) / 4000 =
        // 75%, which both the progress bar and the text must show.
        info.totalMem = 4000L << 20;
        info.availMem = 1000L << 20;
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        // The menu opens without animation, so the cards are already shown when the assertions
        // run.
        launcher.getSlidingMenu().showMenu(false);
        SidebarContainerView sidebar = launcher.findViewById(R.id.sidebar_view);
        assertEquals("45%", sidebar.battery.powerText.getText().toString());
        assertEquals(4500, sidebar.battery.batteryImage.getDrawable().getLevel());
        assertEquals(75, sidebar.memory.memoryProgress.getProgress());
        assertEquals("75%", sidebar.memory.usedMemText.getText().toString());

        // Started activities are taken off the shadow in order, so the battery card's intent must
        // be read before the memory card is clicked.
        sidebar.battery.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY,
                shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
        sidebar.memory.performClick();
        assertEquals(CleanerActivity.class.getName(),
                shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
