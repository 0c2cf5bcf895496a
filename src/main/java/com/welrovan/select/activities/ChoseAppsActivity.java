/*
 * Shows launchable apps for picking and returns the pick to the caller. startForResult packs the
 * current selection, the hidden packages, a title and a limit into the intent. onCreate unpacks
 * them, lists launcher activities minus hidden packages, and hands the adapter two parallel lists.
 * The activity passes itself to AppListAdapter and ActionClickListener, which can reach the public
 * selectedApps and maxSelectCount.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.midelor.compat.UserHandleCompat;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.applist.AppListAdapter;
import app.background.task.ActionClickListener;

/**
 * Picks up to maxSelectCount launchable apps, starting from the given selection; hidden apps
 * (their package names in the hidden list) are left out. Done (ActionClickListener kind 3) returns
 * the picked ComponentKeys under "intent_key_apps".
 */
public class ChoseAppsActivity extends AppCompatActivity {
    /**
     * startForResult writes these keys and onCreate reads them, so a change to one side must be
     * made on both.
     */
    private static final String EXTRA_SELECTED = "extra_selected_apps";
    private static final String EXTRA_HIDDEN = "extra_hidden_apps";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MAX = "extra_max_count";

    /**
     * Filled from the caller's list in onCreate; it stays empty when no selection was passed.
     */
    public ArrayList<ComponentKey> selectedApps = new ArrayList<>();
    public int maxSelectCount;

    public static void startForResult(Activity activity, ArrayList<ComponentKey> selected, String hiddenApps,
                                      String title, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_HIDDEN, hiddenApps);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        Intent intent = getIntent();
        ArrayList<ComponentKey> selected = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            selectedApps.addAll(selected);
        }
        // A missing extra gives Integer.MAX_VALUE, so no limit applies.
        maxSelectCount = intent.getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.chose_apps_title)).setText(title);
        String hidden = intent.getStringExtra(EXTRA_HIDDEN);
        // Splits on any run of semicolons, commas, pipes or whitespace, so "com.a;com.b, com.c"
        // gives three names; a package is then skipped only on an exact name match.
        List<String> hiddenPackages = hidden == null ? Collections.emptyList() : Arrays.asList(hidden.split("[;,|\\s]+"));

        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = new ArrayList<>();
        // keys runs parallel to apps: index n of both lists describes the same activity, so both
        // adds must stay together.
        List<ComponentKey> keys = new ArrayList<>();
        // Every key carries the current user's handle, so only this user's apps can be picked.
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launchable, 0)) {
            if (hiddenPackages.contains(info.activityInfo.packageName)) {
                continue;
            }
            apps.add(info);
            keys.add(new ComponentKey(new ComponentName(info.activityInfo.packageName, info.activityInfo.name), user));
        }
        RecyclerView list = findViewById(R.id.chose_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppListAdapter(this, apps, keys));
        findViewById(R.id.chose_apps_done).setOnClickListener(new ActionClickListener(this, 3));
    }
}
