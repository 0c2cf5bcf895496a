/*
 * Shows a grid of the wallpaper records marked selected, with up to four records matching the
 * store's search keyword moved to the front. onCreate finds the list and adds spacing, and must
 * run before onStart or update, which load the records and build a fresh adapter and grid layout
 * manager over the wallpapers list. onStart does this only while active is true and then clears
 * it, so it loads once, while update reloads on every call. onDestroy clears the list and stops
 * any later onStart load.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.welrovan.util.ResultUtils;

import app.bean.WallpaperDataBean;
import app.theme3.WallpaperLatestSpacingDecoration;
import app.theme3.WallpaperLatestAdapter;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {

  public final Activity activity;
  public RecyclerView recyclerView;
  public WallpaperLatestAdapter adapter;
  public final ArrayList wallpapers = new ArrayList();
  public boolean active = true;

  public final float itemSpacing;

  public WallpaperLatestView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WallpaperLatestView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.wallpaper_latest_view_list, this, true);
    Resources resources = context.getResources();
    itemSpacing = resources.getDimensionPixelSize(R.dimen.lib_theme_item_space_padding);
  }

public final void setupAdapter() {
        adapter = new WallpaperLatestAdapter(activity, wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, getResources().getInteger(R.integer.theme_gire_wallpaper_column), GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }

  public final void loadWallpapers() {
    wallpapers.clear();
    String dataFilePath = ResultUtils.getDataPath();
    if (!TextUtils.isEmpty(dataFilePath)) {
      wallpapers.addAll(ResultUtils.readWallpapers(dataFilePath));
    }

    Iterator<WallpaperDataBean> iterator = wallpapers.iterator();
    final ArrayList<WallpaperDataBean> wallpaperBeans = new ArrayList<>();
    while (iterator.hasNext()) {
      WallpaperDataBean wallpaper = iterator.next();
      // Unselected records are removed here, yet the keyword test below still runs for them, so
      // they can still be collected as matches.
      if (!wallpaper.isSelected) {
        iterator.remove();
      }

      String searchKeyword = KKStoreTabHostActivity.keyword;
      if (!TextUtils.isEmpty(searchKeyword)) {
        for (String tag : (java.util.List<String>) wallpaper.tags) {
          // Case-insensitive substring test: keyword "Sea" matches tag "seaside"; the first
          // matching tag adds the record once.
          if (tag.toLowerCase().contains(searchKeyword.toLowerCase())) {
            wallpaperBeans.add(wallpaper);
            break;
          }
        }
      }
    }

    List<WallpaperDataBean> newWallpaperList = wallpaperBeans;
    // Reordering happens only with more than four matches; otherwise the file order stays. Ten
    // matches for a keyword other than "win11" are shuffled, the first four kept, every entry with
    // one of those names removed, and the four inserted at index 0.
    if (newWallpaperList.size() > 4) {
      Collections.shuffle(newWallpaperList);
      if (!TextUtils.equals("win11", KKStoreTabHostActivity.keyword)) {
        // subList is a view of the shuffled match list, not a copy.
        newWallpaperList = wallpaperBeans.subList(0, 4);
      }

      ArrayList<String> filterWallpapers = new ArrayList<>();
      for (int i = 0; i < newWallpaperList.size(); i++) {
        filterWallpapers.add(newWallpaperList.get(i).wallpaperName);
      }

      // Walking backwards keeps the indices of entries not yet visited valid after each removal.
      for (int i = wallpapers.size() - 1; i >= 0; i--) {
        WallpaperDataBean wallpaperBean = (WallpaperDataBean) wallpapers.get(i);

        if (filterWallpapers.contains(wallpaperBean.wallpaperName)) {
          wallpapers.remove(i);
        }
      }
      // matched wallpapers go to the front of the list
      wallpapers.addAll(0, newWallpaperList);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public final void onCreate() {
    recyclerView = findViewById(R.id.wallpaper_item_rv);
    recyclerView.addItemDecoration(new WallpaperLatestSpacingDecoration(this, getResources()
            .getInteger(R.integer.theme_gire_wallpaper_column)));
  }

  @Override
  public final void onDestroy() {
    active = false;
    wallpapers.clear();
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
    // Even positions disable the tapped view; odd positions do nothing.
    if (position % 2 == 0) {
      view.setClickable(false);
      view.setEnabled(false);
    }
  }

  @Override
  public final void onStart() {
    // Loads only on the first start; update does the reload after that.
    if (active) {
      loadWallpapers();
      setupAdapter();
      active = false;
    }
  }

  @Override
  public final void update() {
    loadWallpapers();
    setupAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
