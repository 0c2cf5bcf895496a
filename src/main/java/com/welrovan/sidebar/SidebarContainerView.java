/*
 * Builds its content in code: a three-column grid backed by the tools adapter, then the battery
 * and memory cards, stacked in one vertical column. updateViews pulls fresh values from
 * preferences, the sticky battery broadcast and ActivityManager, and writes them straight into the
 * cards' fields and views. The two receivers are registered on attach and unregistered on detach,
 * so they live exactly as long as the view is in a window.
 */
package com.welrovan.sidebar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.usetime.receiver.StartReceiver;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;

import sidebartools.SidebarItem;

/**
 * The sidebar beside the home screen: the tools grid over the battery and memory cards.
 * ActionReceiver kind 0 keeps it current while it is attached: "action_update_sidebar" runs
 * updateViews, an eye-protection change refreshes the tools, the home key closes the sidebar.
 * Each time the sidebar comes into view it reads the battery and memory anew.
 */
public class SidebarContainerView extends FrameLayout {
    public final SidebarItem tools;
    public final BatteryManageView battery;
    public final CleanupToolView memory;
    /**
     * Created once and registered again on every attach, so one instance serves repeated attach
     * and detach cycles.
     */
    private final ActionReceiver receiver = new ActionReceiver(this, 0);
    /** Counts the day's unlocks for the usage-time screen while the launcher runs. */
    private final StartReceiver unlockCounter = new StartReceiver();

    public SidebarContainerView(Context context) {
        this(context, null);
    }

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tools = new SidebarItem(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(tools);
        battery = new BatteryManageView(context, null);
        battery.setOnClickListener(new SidebarClickListener(this, 0));
        memory = new CleanupToolView(context, null);
        // NEW_TASK is needed because the view's context need not be an Activity.
        memory.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), CleanerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(battery, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(memory, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Re-reads the eye-protection state, the battery level and the memory use. */
    public void updateViews() {
        // Defaults to off when the preference was never written.
        tools.isProtectionActive = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_eye_protection", false);
        tools.notifyDataSetChanged();
        // A null receiver registers nothing; the call only returns the last sticky battery intent,
        // or null if there is none.
        Intent status = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status != null) {
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Converts to a percentage with integer division: level 45 at scale 50 gives 90, and
            // level 2 at scale 3 gives 66; a scale of 0 or below is treated as 100.
            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
            // updateBatteryIcon takes the level shown so far and draws the new chargeLevel.
            int shown = battery.chargeLevel;
            battery.chargeLevel = level;
            battery.powerText.setText(level + "%");
            battery.updateBatteryIcon(shown);
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        memory.memoryInfo = info;
        // Skipped when totalMem is 0, which would divide by zero, or when the card has no progress
        // bar; memoryInfo is stored either way.
        if (info.totalMem > 0 && memory.memoryProgress != null) {
            // Computed in long before the cast, so large byte counts cannot overflow: 4 GiB total
            // with 1 GiB free gives (3 GiB * 100) / 4 GiB = 75.
            int used = (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
            memory.memoryProgress.setProgress(used);
            memory.usedMemText.setText(used + "%");
            // Shows the free memory, not the used amount, as a short size string.
            memory.lastMemText.setText(Formatter.formatShortFileSize(getContext(), info.availMem));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("action_update_sidebar");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("action_update_tools_view_eye_protection");
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps; the eye-protection broadcast
        // from ColorOverlay is sent with this app's package set, so it still arrives.
        ContextCompat.registerReceiver(getContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The unlock counter is tied to this view's time in a window, so unlocks are counted only
        // while the sidebar is attached.
        ContextCompat.registerReceiver(getContext(), unlockCounter, new IntentFilter(Intent.ACTION_USER_PRESENT),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each detach undoes the two registrations of the preceding attach; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
        getContext().unregisterReceiver(unlockCounter);
        super.onDetachedFromWindow();
    }

    /** The SlidingMenu shows the sidebar by making its frame visible. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown is true only when this view and every ancestor are visible and the view is in a
        // window, so an ancestor becoming visible also triggers a refresh; hiding never does.
        if (isShown()) {
            updateViews();
        }
    }
}
