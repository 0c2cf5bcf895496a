/*
 * Checks the usage-time screen against usage events added to Robolectric's UsageStatsManager. It
 * covers the ranking of today's apps, the minutes and pie angles taken from them, and the unlock
 * count from USER_PRESENT broadcasts sent while the launcher runs. It also checks that small
 * slices are merged into one remainder.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarToolsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.cachekey.CacheKey;

/** The usage-time screen that the sidebar's usage tool opens. */
@RunWith(RobolectricTestRunner.class)
public class UsageTimeTest {

    @Test
    public void usageScreenRanksTodaysAppsAndCountsUnlocks() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        // Two unlocks while the launcher runs.
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The idle delivers both broadcasts before the screen is built.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Events start ten minutes back, but never before a second past today's midnight, so all
        // of them count as today. The last pause, 200 s after base, is still in the past when base
        // is ten minutes ago.
        long base = Math.max(midnight.getTimeInMillis() + 1000, System.currentTimeMillis() - 600000);
        UsageStatsManager usm = (UsageStatsManager) launcher.getSystemService(Context.USAGE_STATS_SERVICE);
        // Maps: 60 s, then 90 s; Mail: 30 s.
        shadowOf(usm).addEvent("com.example.maps", base, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usm).addEvent("com.example.maps", base + 60000, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(usm).addEvent("com.example.mail", base + 70000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usm).addEvent("com.example.mail", base + 100000, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(usm).addEvent("com.example.maps", base + 110000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usm).addEvent("com.example.maps", base + 200000, UsageEvents.Event.ACTIVITY_PAUSED);

        // Sidebar tool 6 starts the usage screen, and the intent it started is used to build the
        // activity.
        SidebarToolsTest.tool(launcher, 6).performClick();
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        UsageTimeActivity screen = Robolectric.buildActivity(UsageTimeActivity.class, started).setup().get();

        // There are two apps, with Maps first: 2 sessions and 60 000 + 90 000 = 150 000 ms. Of the
        // 180 s in all, Maps takes 150/180 of 360 degrees, which is 300, and 180 s make 3 minutes.
        assertEquals(2, screen.adapter.getItemCount());
        CacheKey first = (CacheKey) screen.adapter.items.get(0);
        assertEquals("com.example.maps", first.key);
        assertEquals(2, first.count);
        assertEquals(150000, first.timestamp);
        assertEquals(300f, screen.chart.valueArray[0], 0.01f);
        assertEquals(3, screen.chart.usageMinutes);
        assertEquals("Unlocked 2 times today", screen.unlocksText.getText().toString());
        com.welrovan.sidebar.SidebarScreensTest.assertReadable(screen, screen.unlocksText);
        // On the screen the whole pie fits in the chart.
        shadowOf(Looper.getMainLooper()).idle();
        // The pie's diameter must fit within the chart's smaller side.
        assertTrue(screen.chart.diameter > 0 && screen.chart.diameter <= Math.min(screen.chart.getWidth(), screen.chart.getHeight()));

        // The donut draws its slices and labels from these figures.
        screen.chart.measure(720, 720);
        screen.chart.layout(0, 0, 720, 720);
        screen.chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 720,
                android.graphics.Bitmap.Config.ARGB_8888)));

        RecyclerView list = screen.findViewById(R.id.usage_list);
        // Laying the list out at 720 by 1280 creates its rows, so the holder at position 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView minutes = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.use_time);
        // Maps' 150 s show as 2 minutes, after a leading space.
        assertEquals(" 2 min", minutes.getText().toString());
    }

    /** With 22 apps used alike every slice is under 17 degrees, so the donut draws them all as one "other" slice. */
    @Test
    public void usageChartMergesAllSmallSlices() {
        UsageStatsManager usm = (UsageStatsManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        // Each of the 22 apps runs for one second, two seconds apart, all within the last 50 s.
        // The 22 equal slices get 360 / 22 ≈ 16.4 degrees each, under 17, so remainderSweep is the
        // full 360.
        long base = System.currentTimeMillis() - 50000;
        for (int i = 0; i < 22; i++) {
            shadowOf(usm).addEvent("com.example.app" + i, base + i * 2000, UsageEvents.Event.ACTIVITY_RESUMED);
            shadowOf(usm).addEvent("com.example.app" + i, base + i * 2000 + 1000, UsageEvents.Event.ACTIVITY_PAUSED);
        }
        // Here the screen is built without an intent.
        UsageTimeActivity screen = Robolectric.buildActivity(UsageTimeActivity.class).setup().get();
        screen.chart.measure(720, 720);
        screen.chart.layout(0, 0, 720, 720);
        screen.chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 720,
                android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(360f, screen.chart.remainderSweep, 0.01f);
    }
}
