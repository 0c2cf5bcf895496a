/*
 * Builds its screen in code: a switch above a list of tool labels taken from resources. The switch
 * starts from the stored preference, and the adapter's enabled flag is copied from the switch
 * before first display, so the rows match it from the start.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.customization.model.color.CheckedChangeListener;
import com.welrovan.oreo.R;

import java.util.Arrays;

import sidebar.SidebarAdapter;

/**
 * The sidebar's settings screen: one switch for pref_desktop_enable_side_bar, which
 * CheckedChangeListener (any kind but 0) saves and passes on to the adapter of the rows (the
 * sidebar's tools, which can't be picked while it is off).
 */
public class SiderBarConfigActivity extends AppCompatActivity {
    public static int sState;
    public SidebarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat enable = new SwitchCompat(this);
        enable.setText(R.string.sidebar_enable);
        // Defaults to on when the preference was never written.
        enable.setChecked(PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_desktop_enable_side_bar", true));
        // Attached after setChecked, so setting the initial state does not fire the listener and
        // rewrite the preference.
        enable.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // One row per entry of sidebar_tool_labels, in resource order.
        adapter = new SidebarAdapter(this, Arrays.asList(getResources().getStringArray(R.array.sidebar_tool_labels)));
        adapter.enabled = enable.isChecked();
        ListView rows = new ListView(this);
        rows.setAdapter(adapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(enable);
        root.addView(rows);
        setContentView(root);
    }
}
