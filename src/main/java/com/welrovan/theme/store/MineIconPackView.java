/*
 * Builds a grid of icon packs: the launcher itself at index 0, then one entry per installed
 * package that answers any of several theme intents, each package only once. themes holds the
 * entries in display order and themePositions maps each package to its index, and loadPacks
 * rebuilds both together. setApply records the applied package and update marks the matching entry
 * and refreshes the grid, so setApply has to come before update to take effect. A tap opens an
 * apply/delete choice whose listener gets the position and package, and applyTheme shows a
 * non-cancelable dialog before posting the apply work.
 */
package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bean.ThemeDataBean;
import app.theme3.ApplyThemeRunnable;
import app.theme3.IconPackDeleteListener;
import color.model.ApplyingDialog;

/**
 * "Mine › Icon packs": this launcher's own default look first, then every installed theme or
 * icon-pack app (the launcher theme conventions MineWallpaperView's export also queries). A tap
 * offers apply or delete (IconPackDeleteListener); applying runs ApplyThemeRunnable behind a
 * progress dialog.
 */
public class MineIconPackView extends TabView {
    public Context context;
    public final ArrayList<ThemeDataBean> themes = new ArrayList<>();
    /** Index in themes of each package. */
    public final HashMap<String, Integer> themePositions = new HashMap<>();
    /**
     * Compared against each entry in update; setApply never leaves it null.
     */
    public String appliedPackage;
    /**
     * Created on the first apply and reused after that.
     */
    public Dialog progressDialog;
    public GridView gridView;
    /**
     * Reads themes directly, so it reflects every change once notified.
     */
    public final PackAdapter adapter = new PackAdapter();

    public MineIconPackView(Context context) {
        super(context);
        this.context = context;
    }

    /** The applied package; none applied yet means the launcher's own default. */
    @Override
    public void setApply(String themePackageName) {
        // Example: setApply(null) stores this app's package, so the first entry, the launcher
        // itself, shows as applied.
        this.appliedPackage = themePackageName != null ? themePackageName : context.getPackageName();
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.theme_list_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes themes directly, just as the adapter's getItem does.
            ThemeDataBean theme = themes.get(position);
            new AlertDialog.Builder(context)
                    .setTitle(theme.themeName)
                    .setItems(new CharSequence[]{context.getString(R.string.icon_pack_apply),
                                    context.getString(R.string.icon_pack_delete)},
                            new IconPackDeleteListener(this, position, theme.themePackageName))
                    .show();
        });
        // Packs are loaded only here; update only re-marks and redraws, so apps installed or
        // removed later appear after the next onCreate.
        loadPacks();
    }

    private void loadPacks() {
        themes.clear();
        // Both are cleared together so the indexes in themePositions always match the list.
        themePositions.clear();
        PackageManager pm = context.getPackageManager();
        ThemeDataBean own = new ThemeDataBean();
        own.themeName = context.getApplicationInfo().loadLabel(pm).toString();
        own.themePackageName = context.getPackageName();
        // Added first, so the launcher's own look is always at index 0 and a theme app with this
        // same package is skipped below as a duplicate.
        add(own);
        Intent[] queries = {
                new Intent("com.gau.go.launcherex.theme"),
                new Intent("org.adw.launcher.THEMES"),
                new Intent("com.oplus.launcher.themes"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"),
        };
        for (Intent query : queries) {
            List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
            for (ResolveInfo info : found) {
                String pkg = info.activityInfo.packageName;
                // A package found by several queries, or with several matching activities, is
                // listed once, at its first position.
                if (themePositions.containsKey(pkg)) {
                    continue;
                }
                ThemeDataBean pack = new ThemeDataBean();
                pack.themeName = info.activityInfo.loadLabel(pm).toString();
                pack.themePackageName = pkg;
                add(pack);
            }
        }
        // Marks the applied entry and redraws after the rebuild.
        update();
    }

    private void add(ThemeDataBean pack) {
        // The index is the size before adding, which is the new entry's position: the third pack
        // added gets 2.
        themePositions.put(pack.themePackageName, themes.size());
        themes.add(pack);
    }

    /** Applies the pack at position behind a progress dialog. */
    public void applyTheme(int position) {
        if (progressDialog == null) {
            progressDialog = new ApplyingDialog(context, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
            // Not cancelable, so the user cannot dismiss it while the apply runs.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The apply work is queued on the view and runs later on the UI thread, after this call
        // has returned with the dialog shown.
        post(new ApplyThemeRunnable(this, position));
    }

    @Override
    public void update() {
        for (ThemeDataBean pack : themes) {
            // Exact package match; with appliedPackage still null no entry is marked.
            pack.isApplied = pack.themePackageName.equals(appliedPackage);
        }
        adapter.notifyDataSetChanged();
    }

    /** One cell per pack: its app icon and name, the applied one marked. */
    public final class PackAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid supplies one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.theme_category_view_item, parent, false);
            ThemeDataBean pack = themes.get(position);
            ImageView icon = view.findViewById(R.id.theme_category_pic);
            try {
                icon.setImageDrawable(context.getPackageManager().getApplicationIcon(pack.themePackageName));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(null);
            }
            TextView name = view.findViewById(R.id.theme_category_name);
            // The applied entry's name goes through the icon_pack_applied format string with the
            // pack name as its argument.
            name.setText(pack.isApplied ? context.getString(R.string.icon_pack_applied, pack.themeName) : pack.themeName);
            return view;
        }
    }
}
