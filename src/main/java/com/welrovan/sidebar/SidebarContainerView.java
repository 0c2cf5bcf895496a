package com.welrovan.sidebar;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sidebartools.SidebarItem;

/**
 * The sidebar beside the home screen, holding the tools grid. ActionReceiver kind 0 keeps it
 * current: "action_update_sidebar" runs updateViews, an eye-protection change refreshes tools.
 */
public class SidebarContainerView extends FrameLayout {
    public final SidebarItem tools;

    public SidebarContainerView(Context context) {
        this(context, null);
    }

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tools = new SidebarItem(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(tools);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Re-reads the eye-protection state and redraws the tools. */
    public void updateViews() {
        tools.isProtectionActive = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_eye_protection", false);
        tools.notifyDataSetChanged();
    }
}
