/*
 * One listener class serves two adapters: kind selects how owner and item are cast and which
 * screen starts. Both are held as Object, so a mismatch between kind and the objects passed in
 * shows up as a ClassCastException only on click. Any other kind does nothing.
 */
package com.welrovan.sidebar.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.search.adapter.RecentAppsAdapter;
import app.theme.WallpaperFragment;
import app.theme3.WallpaperLatestAdapter;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import java.io.Serializable;
import model.SearchResultItem;

/**
 * Click on a recent-app row; {@code kind} tells what owner and item are. Kind 1: owner is a
 * RecentAppsAdapter and item the row's SearchResultItem, whose app is started. Kind 3: owner is a
 * WallpaperLatestAdapter and item the cell's wallpaper, which opens in the cropper (the winner
 * package) or in WallpaperSetActivity.
 */
public final class RecentAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public RecentAppClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            RecentAppsAdapter adapter = (RecentAppsAdapter) owner;
            SearchResultItem app = (SearchResultItem) item;
            // A row without an intent does nothing; a failed launch shows a toast instead of crashing.
            if (app.intent == null) {
                return;
            }
            try {
                // Catching Exception covers both ActivityNotFoundException and SecurityException,
                // and both end in the same toast.
                adapter.activity.startActivity(app.intent);
            } catch (Exception e) {
                Toast.makeText(adapter.activity, "App not found", Toast.LENGTH_LONG).show();
            }
        } else if (kind == 3) {
            android.content.Context context = ((WallpaperLatestAdapter) owner).context;
            // isWinnerPackage is a static flag of WallpaperFragment read at click time, so its
            // value at that moment decides which screen opens.
            Intent intent = new Intent(context, WallpaperFragment.isWinnerPackage
                    ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
            // The item must be Serializable to travel as the wallpaper_data extra; anything else
            // fails the cast here.
            intent.putExtra("wallpaper_data", (Serializable) item);
            // Starting an activity from a context that is not an Activity needs NEW_TASK; an
            // Activity context keeps the new screen in its own task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
