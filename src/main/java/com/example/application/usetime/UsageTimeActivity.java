/*
 * Refreshes its figures on every resume: onResume checks usage access and either opens that
 * setting or calls load. load walks today's usage events and pairs each resume with the next pause
 * of the same package. This builds one CacheKey row per package, with count as launches and
 * timestamp as milliseconds of use. It sorts the rows by time and hands them to the adapter, then
 * to the chart along with each row's share of a circle. Last, it shows the stored unlock count.
 */
package com.example.application.usetime;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.usetime.View.AnnularView;
import com.torrovex.launcher.util.OsUtil;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.cachekey.CacheKey;
import app.usage.ui.UsedTimeAdapter;
import util.UnlockPrefKeys;

/**
 * Today's phone use: the donut of foreground time per app (AnnularView), the ranked list of apps
 * with their launches and minutes (UsedTimeAdapter, one CacheKey(launches, ms, package) a row) and
 * the unlocks that StartReceiver counts. The figures come from the system's usage events, which
 * need usage access; without it the screen opens that setting.
 */
public class UsageTimeActivity extends AppCompatActivity {
    public AnnularView chart;
    public UsedTimeAdapter adapter;
    public TextView unlocksText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usage_time_activity);
        chart = findViewById(R.id.usage_chart);
        unlocksText = findViewById(R.id.usage_unlocks);
        adapter = new UsedTimeAdapter();
        // Gives the adapter an empty list to draw before the first load replaces it.
        adapter.items = new ArrayList();
        RecyclerView list = findViewById(R.id.usage_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the setting with access granted loads then.
        // Without access it returns before load, and the screen keeps whatever it showed.
        if (!OsUtil.hasUsageStatsPermission(this)) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            return;
        }
        load();
    }

    /** Reads today's events: a resume is a launch, the time up to the next pause is use. */
    public void load() {
        // Calendar.getInstance uses the default time zone, so the day starts at local midnight.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        // The loop below treats a null result as no events.
        UsageEvents events = usm.queryEvents(midnight.getTimeInMillis(), now);
        HashMap<String, CacheKey> byPackage = new HashMap<>();
        HashMap<String, Long> resumedAt = new HashMap<>();
        // One Event object is reused; getNextEvent overwrites it on each step.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            String pkg = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                // A new package starts at 0 launches and 0 ms, keyed by its package name.
                CacheKey row = byPackage.computeIfAbsent(pkg, k -> new CacheKey(0, 0L, k));
                row.count++;
                // A later resume of the same package before any pause replaces this start time.
                resumedAt.put(pkg, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED && resumedAt.containsKey(pkg)) {
                // remove returns the start and clears it, so the loop after this one sees only
                // apps still resumed. For example, a resume at 10:00:00 and a pause at 10:05:00
                // add 300000 ms.
                byPackage.get(pkg).timestamp += event.getTimeStamp() - resumedAt.remove(pkg);
            }
        }
        // An app still in front counts up to now.
        for (String pkg : resumedAt.keySet()) {
            // Every key in resumedAt was put alongside a byPackage row, so get always finds one
            // here.
            byPackage.get(pkg).timestamp += now - resumedAt.get(pkg);
        }
        ArrayList<CacheKey> rows = new ArrayList<>(byPackage.values());
        // Sorts by milliseconds, largest first; Long.compare avoids the overflow a subtraction
        // cast to int could give.
        rows.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        adapter.items = rows;
        adapter.notifyDataSetChanged();

        long total = 0;
        for (CacheKey row : rows) {
            total += row.timestamp;
        }
        Float[] angles = new Float[rows.size()];
        ArrayList<String> labels = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (int i = 0; i < rows.size(); i++) {
            // Each row gets its share of 360 degrees. Rows of 30, 20 and 10 minutes (total 60) get
            // 180, 120 and 60. A total of 0 gives every row 0.
            angles[i] = total > 0 ? 360f * rows.get(i).timestamp / total : 0f;
            String label = rows.get(i).key;
            try {
                // A package that is no longer installed throws here and keeps its package name as
                // the label.
                label = pm.getApplicationInfo(label, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            labels.add(label);
        }
        chart.usageList = rows;
        chart.labelList = labels;
        chart.otherStartIndex = rows.size();
        // Whole minutes, truncated: 125000 ms gives 2.
        chart.usageMinutes = (int) (total / 60000);
        chart.valueArray = angles;
        AnnularView.startAnimation(chart);

        // Reads the count from unlock_preferences, 0 when nothing has been stored yet.
        int unlocks = getSharedPreferences("unlock_preferences", 0).getInt(UnlockPrefKeys.keys()[1], 0);
        unlocksText.setText(getString(R.string.usage_unlocks, unlocks));
    }
}
