/*
 * Lists every launcher activity with a checkbox so the user can tick apps. onCreate reads the
 * mode, the minimum count, the title and the preselected package names from the intent. loadApps
 * turns those into AppEntry objects sorted by label and stores them in the static appList.
 * AppsAdapter draws each row from appList and flips an entry's selected flag on tap. Because
 * appList is static, each onCreate replaces it for all readers, and the ticks live in those
 * entries, not in the views.
 */
package com.welrovan.select.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.AppEntry;

/**
 * Lets the user tick installed apps. In select mode, SidebarClickListener kind 5 (the done
 * action) returns the ticked package names under "extra_selected" once at least minSelectCount
 * are ticked.
 */
public class SelectAppsActivity extends AppCompatActivity {
    /**
     * Public so callers can use these keys when building the intent.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SELECT_MODE = "extra_select_mode";
    public static final String EXTRA_MIN_COUNT = "extra_min_select_count";
    public static final String EXTRA_SELECTED = "extra_selected";

    /** The apps on show, sorted by label; each ticked one has selected set. */
    public static List<AppEntry> appList = new ArrayList<>();

    public boolean isSelectMode;
    public int minSelectCount;
    public String headerText;
    public TextView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps_activity);
        Intent intent = getIntent();
        // When an extra is missing, select mode is on and the minimum is 1.
        isSelectMode = intent.getBooleanExtra(EXTRA_SELECT_MODE, true);
        minSelectCount = intent.getIntExtra(EXTRA_MIN_COUNT, 1);
        headerText = intent.getStringExtra(EXTRA_TITLE);
        headerView = findViewById(R.id.select_apps_header);
        ArrayList<String> preselected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        // Must be set before the adapter is attached, because the adapter reads appList for its
        // size and on every bind.
        appList = loadApps(preselected);
        // A null or empty title leaves the header with the text from the layout.
        if (!TextUtils.isEmpty(headerText)) {
            headerView.setText(headerText);
        }
        RecyclerView list = findViewById(R.id.select_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppsAdapter());
    }

    /** One entry per launchable activity, ticked when its package was handed in as selected. */
    private List<AppEntry> loadApps(List<String> preselected) {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppEntry> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            String packageName = info.activityInfo.packageName;
            CharSequence label = info.loadLabel(pm);
            // The title falls back to the package name when no label loads, so sorting never sees
            // a null title.
            AppEntry entry = new AppEntry(label == null ? packageName : label.toString(), null, packageName, null, null,
                    new android.content.ComponentName(packageName, info.activityInfo.name));
            entry.drawable = info.loadIcon(pm);
            // Matching is by package, so every launcher activity of a preselected package starts
            // ticked; a null list ticks none.
            entry.selected = preselected != null && preselected.contains(entry.packageName);
            apps.add(entry);
        }
        // Case is ignored, so "alarm" sorts before "Browser".
        Collections.sort(apps, (a, b) -> a.title.compareToIgnoreCase(b.title));
        return apps;
    }

    private final class AppsAdapter extends RecyclerView.Adapter<AppHolder> {
        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_apps_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            AppEntry entry = appList.get(position);
            holder.icon.setImageDrawable(entry.drawable);
            holder.label.setText(entry.title);
            // Holders are reused, so the box is always set from the model rather than left from an
            // earlier row.
            holder.check.setChecked(entry.selected);
            holder.itemView.setOnClickListener(v -> {
                // The flag is flipped first and the box copied from it, so the model stays right
                // when the row scrolls away and back.
                entry.selected = !entry.selected;
                holder.check.setChecked(entry.selected);
            });
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }
    }

    private static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox check;

        /**
         * The three child views are looked up once per holder instead of on every bind.
         */
        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.select_apps_item_icon);
            label = itemView.findViewById(R.id.select_apps_item_label);
            check = itemView.findViewById(R.id.select_apps_item_check);
        }
    }
}
