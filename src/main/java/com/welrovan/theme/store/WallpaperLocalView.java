/*
 * Shows the stored local wallpaper list in a GridView and keeps it current. onCreate reads the
 * list from ResultUtils and wires the adapter and both click listeners, each of which gets this
 * view. update reads the list again and refreshes the grid. onActivityResult handles request code
 * 1: it forwards a picked image to WallpaperSetActivity and refreshes afterwards.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.bumptech.glide.request.RequestListener;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;

import java.util.ArrayList;

import app.theme3.LocalWallpaperAdapter;
import app.theme3.LocalWallpaperClickListener;
import app.theme3.LocalWallpaperLongClickListener;

/**
 * Tab of the user's own wallpapers (ResultUtils' local list): a "choose" cell that picks images
 * from the device, then one cell per saved wallpaper, which opens it in WallpaperSetActivity; a
 * long press offers to delete it. A picked image opens in WallpaperSetActivity too, and the list
 * is read again whenever one of those screens returns.
 */
public class WallpaperLocalView extends TabView {
    public final Activity activity;
    /**
     * Each read from ResultUtils replaces this whole list rather than clearing and refilling it.
     */
    public ArrayList paths = new ArrayList();
    public LocalWallpaperAdapter adapter;
    /** Hears of each thumbnail load; none by default. */
    public RequestListener<Drawable> listener;
    public GridView grid;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity: the cells start screens for a result through it.
        this.activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view, this, true);
    }

    @Override
    public void onCreate() {
        paths = ResultUtils.getLocalWallpaperPaths();
        grid = findViewById(R.id.photo_grid);
        adapter = new LocalWallpaperAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new LocalWallpaperClickListener(this));
        grid.setOnItemLongClickListener(new LocalWallpaperLongClickListener(this));
    }

    @Override
    public void update() {
        paths = ResultUtils.getLocalWallpaperPaths();
        // update can arrive before onCreate has made the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker and the relaunched wallpaper screen both use request code 1, so both returns
        // arrive here.
        if (requestCode != 1) {
            return;
        }
        // WallpaperSetActivity sets RESULT_OK without an intent, so its return has null data and
        // only refreshes the list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A pick from the chooser cell: the first picked image goes to the wallpaper screen.
            Uri picked = data.getData();
            // A multi-select pick may carry its images only in the clip data, and only the first
            // one is used.
            if (picked == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                picked = data.getClipData().getItemAt(0).getUri();
            }
            if (picked != null) {
                activity.startActivityForResult(new Intent(activity, WallpaperSetActivity.class).setData(picked), 1);
            }
        }
        // This runs for every code-1 return, cancelled or not, so a wallpaper kept by the set
        // screen appears in the list.
        update();
    }
}
