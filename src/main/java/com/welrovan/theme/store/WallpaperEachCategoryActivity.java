/*
 * Lists the wallpapers of one category in a grid and opens the tapped one for setting. onCreate
 * reads the category name from the intent, titles the toolbar with it, then loads every wallpaper
 * record from the data path and keeps those whose extraInfo matches the name, before building the
 * adapter over that list. A tap opens the cropper or the set activity depending on a package flag
 * and passes the tapped view's tag. A broadcast receiver for the online-wallpaper action is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;
import com.midelor.ToolbarActivity;
import com.umeng.analytics.MobclickAgent;

import app.theme.WallpaperFragment;
import app.bean.WallpaperDataBean;
import app.theme3.WallpaperEachCategoryAdapter;
import app.wallpaper2.MultiEventReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import com.welrovan.util.LauncherHelper;
import com.welrovan.util.ResultUtils;

/**
 * The type Wallpaper each category activity.
 */
public class WallpaperEachCategoryActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * The Onlinewall receiver.
     */
    public MultiEventReceiver onlineReceiver;

    /**
     * The Default flag.
     */
    public static final int DEFAULT_FLAG;
    /**
     * The Handler.
     */
    public final Handler handler = new Handler();

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * The Wallpapers.
     */
    public ArrayList<WallpaperDataBean> wallpapers;

    /**
     * The Grid view.
     */
    public GridView gridView;

    /**
     * The Adapter.
     */
    public WallpaperEachCategoryAdapter adapter;

    /**
     * The Storage path directory.
     */
    public String storagePath;

    /**
     * The Progress dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * The Category name.
     */
    public String categoryName;
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // -1 is RESULT_OK; an OK result without data returns without reaching the superclass,
            // while every other case falls through to it.
            case -1:
                if (data == null) {
                    return;
                }
                // fall through
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before loadWallpapers asks ResultUtils for the data path.
        ResultUtils.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_each_category_activity);

        gridView = findViewById(R.id.photo_grid);
        // Must be read before setupToolbar, which titles from it, and loadWallpapers, which
        // filters by it; if the extra is missing, trimming it in the filter throws once any record
        // is read.
        categoryName = (String) getIntent().getSerializableExtra("wallpaper_data");
        setupToolbar();

        loadWallpapers();
        gridView.setOnItemClickListener(this);

        // Null on a fresh create, so release only runs when an adapter already exists.
        if (adapter != null) {
            adapter.release();
        }
        adapter = new WallpaperEachCategoryAdapter();
        // The cache holds up to 22 entries before evicting the least recently used.
        adapter.cache = new LruCache<>(22);
        adapter.wallpapers = wallpapers;
        int columns = getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Integer division: (1080 - 6) / 3 = 358 on a 1080 px screen with 3 columns; multiplying
        // by 1.0F leaves it at 358.
        adapter.itemWidth = (int) ((LauncherHelper.screenWidth - 6) / columns * 1.0F);
        adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");

        gridView.setAdapter(adapter);
        onlineReceiver = new MultiEventReceiver(this, 4);
        ContextCompat.registerReceiver(this, onlineReceiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the list the adapter was given, then releases the adapter and drops the receiver
        // registered in onCreate.
        wallpapers.clear();
        adapter.release();
        unregisterReceiver(onlineReceiver);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        final Intent intent = new Intent();
        // The package flag chooses the cropper, otherwise the set activity; both read the tag
        // under "wallpaper_data".
        if (WallpaperFragment.isWinnerPackage)
            intent.setClass(this, WallpaperCropperActivity.class);
        else
            intent.setClass(this, WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", (Serializable) v.getTag());
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final int getBackgroundColor() {
        // Returns the constant 0 set in the static block.
        return DEFAULT_FLAG;
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        if (this.toolbar != null) {
            this.toolbar.setTitle(categoryName);
        }
    }

    public final void loadWallpapers() {
        if (wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList<>();
        }
        storagePath = null;
        storagePath = ResultUtils.getDataPath();
        // A null or empty path leaves an empty list; otherwise the records read replace it, and
        // only those whose extraInfo equals the trimmed category name, ignoring case, stay, so
        // category " Food " keeps extraInfo "food".
        if (storagePath != null && storagePath.length() != 0) {
            wallpapers = ResultUtils.readWallpapers(storagePath);
            Iterator<WallpaperDataBean> iterator = wallpapers.iterator();
            while (iterator.hasNext()) {
                WallpaperDataBean beans = iterator.next();
                if (!beans.extraInfo.equalsIgnoreCase(categoryName.trim())) {
                    iterator.remove();
                }
            }
        }
    }
    
}
