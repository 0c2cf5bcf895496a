/*
 * Shows local wallpapers in a GridView and keeps a list of installed theme packages. onCreate
 * registers an in-app receiver for "action_theme_install_update" and starts TaskRunner on a new
 * thread. It then turns the paths from ResultUtils.getWallpaperList into MineWallpaperItem entries
 * and wires up WallpaperGridAdapter and the click listeners, all of which receive this view.
 * onDestroy unregisters the receiver once, and addInstalledThemes merges resolved activities into
 * installedThemes by package name.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.launcher.TaskRunner;

import app.theme3.WallpaperGridAdapter;
import app.theme3.MineWallpaperItem;
import app.theme3.WallpaperItemClickListener;
import app.theme3.WallpaperLongClickListener;

import app.bean.ThemeDataBean;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.ActionReceiver;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.util.ResultUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineWallpaperView extends TabView {
    /**
     * Built from wallpaperPaths in the same order, one item per path.
     */
    public ArrayList wallpaperItems;
    public static final int defaultTabIndex = 0;
    public final Activity activity;
    public GridView photoGrid;
    public ArrayList wallpaperPaths;
    /**
     * Translucent grey (alpha 0x55 in #AARRGGBB form), created in onCreate.
     */
    public ColorDrawable placeholderDrawable;
    public WallpaperGridAdapter gridAdapter;
    /**
     * Not created here; it must be set before addInstalledThemes is called.
     */
    public ArrayList installedThemes;
    public final VideoWallpaperService videoService;
    public String selectedPath;
    /**
     * Nulled in onDestroy so that unregistering happens only once.
     */
    public ActionReceiver themeInstallReceiver = new ActionReceiver(this, 3);
    public final WallpaperItemClickListener itemClickListener =
            new WallpaperItemClickListener(this);
    public final WallpaperLongClickListener itemLongClickListener =
            new WallpaperLongClickListener(this);

    public MineWallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        this.videoService = new VideoWallpaperService();
        LayoutInflater.from(this.activity).inflate(R.layout.mine_wallpaper_view, this, true);
    }

    @Override
    public final void onCreate() {
        ContextCompat.registerReceiver(this.activity, this.themeInstallReceiver,
                new IntentFilter("action_theme_install_update"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // The background task starts before wallpaperPaths and the adapter exist.
        new Thread(new TaskRunner(this, 11)).start();
        this.wallpaperPaths = ResultUtils.getWallpaperList();
        this.wallpaperItems = buildWallpaperItems(this.wallpaperPaths);

        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));

        this.photoGrid = (GridView) findViewById(R.id.photo_grid);
        this.gridAdapter = new WallpaperGridAdapter(this);
        this.photoGrid.setAdapter(gridAdapter);
        this.photoGrid.setOnItemClickListener(itemClickListener);
        this.photoGrid.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public final void onDestroy() {
        // The null check stops a second onDestroy from unregistering again, which would throw.
        if (this.themeInstallReceiver != null) {
            this.activity.unregisterReceiver(this.themeInstallReceiver);
            this.themeInstallReceiver = null;
        }
    }

    /**
     * Adds one ThemeDataBean per package in pkgAppsList that is not yet in installedThemes. A
     * package repeated in pkgAppsList is added once, because each new bean is checked by later
     * iterations. Each lookup is a linear search.
     */
    public final void addInstalledThemes(PackageManager packageManager, List pkgAppsList) {
        for (int i = 0; i < pkgAppsList.size(); i++) {
            ResolveInfo info = (ResolveInfo) pkgAppsList.get(i);
            ArrayList localThemePackages = this.installedThemes;
            String packageName = info.activityInfo.packageName;
            boolean isInstalled = false;
            Iterator it = localThemePackages.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(((ThemeDataBean) it.next()).themePackageName, packageName)) {
                    isInstalled = true;
                    break;
                }
            }
            if (!isInstalled) {
                ThemeDataBean data = new ThemeDataBean();
                data.themeName = info.activityInfo.loadLabel(packageManager).toString();
                data.themePackageName = info.activityInfo.packageName;
                // The preview path comes from the label: label "Neon" gives ResultUtils.basePath +
                // "Cache/Neon.jpg".
                data.imgFilePath = ResultUtils.basePath + "Cache/" + data.themeName + ".jpg";
                this.installedThemes.add(data);
            }
        }
    }

    /**
     * Classifies each path by the first keyword its full path contains, tested in the order below.
     * suffix is the file name without ".png" and without the keyword: ".../gradient3.png" gives
     * type "gradient" and suffix "3".
     */
    public static ArrayList buildWallpaperItems(ArrayList paths) {
        ArrayList items = new ArrayList();
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            MineWallpaperItem item = new MineWallpaperItem();
            item.path = path;
            // replace removes every ".png" in the name, not only the extension.
            String name = new File(path).getName().replace(".png", "");
            // The match can fall anywhere in the path, folder names included, so a folder
            // containing a keyword classifies every file in it.
            if (path.contains("type_water_ripple_wallpaper")) {
                item.type = "type_water_ripple_wallpaper";
                item.suffix = name.replace("type_water_ripple_wallpaper", "");
            } else if (path.contains("type_video_wallpaper")) {
                item.type = "type_video_wallpaper";
                item.suffix = name.replace("type_video_wallpaper", "");
            } else if (path.contains("gradient")) {
                item.type = "gradient";
                item.suffix = name.replace("gradient", "");
            } else if (path.contains("bezier_clock")) {
                item.type = "bezier_clock";
                item.suffix = name.replace("bezier_clock", "");
            } else if (path.contains("hypnotic_clock")) {
                item.type = "hypnotic_clock";
                item.suffix = name.replace("hypnotic_clock", "");
            } else if (path.contains("space")) {
                item.type = "space";
                item.suffix = name.replace("space", "");
            } else if (path.contains("particle")) {
                item.type = "particle";
                item.suffix = name.replace("particle", "");
            } else if (path.contains("xperiaz01")) {
                item.type = "xperiaz01";
                item.suffix = name.replace("xperiaz01", "");
            } else if (path.contains("xperiaz02")) {
                item.type = "xperiaz02";
                item.suffix = name.replace("xperiaz02", "");
            } else if (path.contains("xperiaz03")) {
                item.type = "xperiaz03";
                item.suffix = name.replace("xperiaz03", "");
            } else {
                // When no keyword matches, the type is "normal" and suffix keeps its default.
                item.type = "normal";
            }
            items.add(item);
        }
        return items;
    }
}
