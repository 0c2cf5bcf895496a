/*
 * Loads the list on a shared background thread on each resume. The loader fills the given package
 * list, builds one UninstallAppInfo per kept app, sorts the rows by name and swaps them into
 * loaded under its lock. The main thread then copies them into mAppsListItem and sends message 0
 * to mainHandler. The sort helpers reorder whatever list they get; the install-date sort reads a
 * copy of installTimes taken under the same lock.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;


import com.midelor.ToolbarActivity;
import com.welrovan.oreo.R;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sidebar's uninstall screen: the user-installed apps with their size, a tick box each, a sort
 * menu (name, size, install date) and a button that asks the system to uninstall the ticked apps.
 * The list is reloaded off the main thread each time the screen comes back, so uninstalled apps
 * disappear.
 */
public class CleanerActivity extends ToolbarActivity {
    /**
     * Static and single-threaded, so loads from any instance run one at a time in submission
     * order, and a later load's rows replace an earlier one's.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** The rows of the list (UninstallAppInfo), in display order. Changed only on the main thread. */
    public final ArrayList mAppsListItem = new ArrayList();
    public AppListAdapter mInstallAdapter;
    /** The installed packages, read on the loader thread. */
    public List<PackageInfo> packages = new ArrayList<>();
    /** The rows built by the last load, handed to the main thread by mainHandler. */
    private final ArrayList<UninstallAppInfo> loaded = new ArrayList<>();
    /**
     * Maps package name to first install time and is rebuilt on every load; it is guarded by the
     * lock on loaded together with that list.
     */
    private final Map<String, Long> installTimes = new HashMap<>();
    private Handler mainHandler;
    private SortMenuItemListener sortListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_activity);
        // Built on the main looper, so the loader thread's post and showLoaded's message 0 both
        // run on the main thread; message 0 goes to CallbackHandler kind 0.
        mainHandler = new Handler(Looper.getMainLooper(), new CallbackHandler(this, 0));
        mInstallAdapter = new AppListAdapter(this);
        ListView listView = findViewById(R.id.uninstall_list);
        listView.setAdapter(mInstallAdapter);
        Button uninstall = findViewById(R.id.uninstall_button);
        uninstall.setOnClickListener(new UninstallClickListener(this));
        sortListener = new SortMenuItemListener(this);
    }

    /** The toolbar is the support action bar, so the sort menu goes through the options menu. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cleaner_sort, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the three sort items reach the sort listener; every other item falls through to the
        // default handling.
        if (id == R.id.action_sort_by_app_name || id == R.id.action_sort_by_app_size
                || id == R.id.action_sort_by_app_data_size) {
            return sortListener.onMenuItemClick(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // execute only queues the load, so onResume returns at once.
        LOADER.execute(new DispatchRunnable(this, 0));
    }

    /**
     * Loader thread: reads the installed packages into the given list, keeps the non-system ones
     * other than this app, and hands the rows, sorted by name, to the main thread.
     */
    public void getAllAppsNoSystem(List<PackageInfo> packages) {
        final PackageManager pm = getPackageManager();
        // The caller's list is cleared and refilled, so afterwards it holds exactly the packages
        // of this load.
        packages.clear();
        packages.addAll(pm.getInstalledPackages(0));
        final ArrayList<UninstallAppInfo> rows = new ArrayList<>();
        final Map<String, Long> times = new HashMap<>();
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            // FLAG_SYSTEM is also set on updated system apps, so those are left out too; entries
            // without applicationInfo and this app itself are skipped.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || getPackageName().equals(info.packageName)) {
                continue;
            }
            UninstallAppInfo row = new UninstallAppInfo();
            row.packageName = info.packageName;
            // loadLabel and loadIcon read package resources and can be slow; here they run on the
            // loader thread.
            row.label = String.valueOf(app.loadLabel(pm));
            row.icon = app.loadIcon(pm);
            // Only the base APK's file length counts, not split APKs or data; File.length gives 0
            // for a missing file, and a null sourceDir also gives 0.
            row.codeSize = app.sourceDir != null ? new File(app.sourceDir).length() : 0L;
            rows.add(row);
            times.put(info.packageName, info.firstInstallTime);
        }
        // Every load starts in name order, whatever sort the user picked before.
        sortByName(rows);
        // The rows are built outside the lock and swapped in under it, so showLoaded never copies
        // a half-filled list.
        synchronized (loaded) {
            loaded.clear();
            loaded.addAll(rows);
            installTimes.clear();
            installTimes.putAll(times);
        }
        mainHandler.post(this::showLoaded);
    }

    private void showLoaded() {
        synchronized (loaded) {
            // The copy is made under the lock, so a load finishing at the same moment cannot
            // change loaded during it.
            mAppsListItem.clear();
            mAppsListItem.addAll(loaded);
        }
        // Sent after the copy, so whatever handles message 0 sees the new rows.
        mainHandler.sendEmptyMessage(0);
    }

    /** A to Z by label, in the user's language. */
    public void sortByName(List list) {
        // Collator.getInstance uses the default locale; labels from the loader are never null,
        // because String.valueOf turns a null label into text.
        final Collator collator = Collator.getInstance();
        Collections.sort((List<UninstallAppInfo>) list, (a, b) -> collator.compare(a.label, b.label));
    }

    /** Largest first. */
    public void sortByCodeSize(List list) {
        // Comparing b before a gives descending order; Collections.sort is stable, so apps of
        // equal size keep their current relative order.
        Collections.sort((List<UninstallAppInfo>) list, (a, b) -> Long.compare(b.codeSize, a.codeSize));
    }

    /** Most recently installed first. */
    public void sortByInstallDate(List list) {
        final Map<String, Long> times;
        synchronized (loaded) {
            // Working on a copy lets the sort run without holding the lock while a load swaps the
            // maps. Packages missing from the copy count as 0 and go last: times 5, 9 and none
            // sort as 9, 5, none.
            times = new HashMap<>(installTimes);
        }
        Collections.sort((List<UninstallAppInfo>) list, (a, b) -> Long.compare(
                times.getOrDefault(b.packageName, 0L), times.getOrDefault(a.packageName, 0L)));
    }

    /** Asks the system to uninstall the package; the user confirms in the system dialog. */
    public void uninstallAPK(String packageName) {
        // There is no catch here: with no app handling ACTION_DELETE, startActivity throws.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        startActivity(intent);
    }
}
