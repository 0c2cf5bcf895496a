/*
 * Feeds a grid from a public list of WallpaperDataBean set by its owner, sizing each thumbnail
 * from itemWidth. A thumbnail is looked up in the LruCache by its file path. On a miss it is
 * decoded from disk and put into the cache, and Glide fetches it only when neither exists. release
 * empties the cache for whoever owns it.
 */
package app.theme3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;

import java.io.File;
import java.util.ArrayList;

import app.bean.WallpaperDataBean;

/**
 * The wallpapers of one category, as 9:16 thumbnails: from the memory cache, else the downloaded
 * thumbnail file, else its url. A cell's tag is its WallpaperDataBean.
 */
public final class WallpaperEachCategoryAdapter extends BaseAdapter {
    public LruCache<String, Bitmap> cache;
    public ArrayList<WallpaperDataBean> wallpapers;
    public int itemWidth;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.wallpaper_each_category_item, parent, false);
        ImageView thumb = view.findViewById(R.id.wallpaper_each_category_thumb);
        ViewGroup.LayoutParams params = thumb.getLayoutParams();
        params.width = itemWidth;
        // The height follows the 9:16 ratio, so an itemWidth of 270 gives (int) 480.0 = 480.
        params.height = (int) (itemWidth * 16f / 9f);
        thumb.setLayoutParams(params);
        WallpaperDataBean wallpaper = wallpapers.get(position);
        Bitmap cached = cache != null && wallpaper.wallpaperThumbPath != null ? cache.get(wallpaper.wallpaperThumbPath) : null;
        // The file is checked first so that a missing thumbnail falls through to the url. A file
        // that fails to decode falls through as well, since cached stays null.
        if (cached == null && wallpaper.wallpaperThumbPath != null && new File(wallpaper.wallpaperThumbPath).isFile()) {
            cached = BitmapFactory.decodeFile(wallpaper.wallpaperThumbPath);
            if (cached != null && cache != null) {
                cache.put(wallpaper.wallpaperThumbPath, cached);
            }
        }
        if (cached != null) {
            // A recycled cell may still have a Glide load pending for another wallpaper. Clearing
            // it stops that load from replacing this bitmap later.
            Glide.with(thumb).clear(thumb);
            thumb.setImageBitmap(cached);
        } else {
            // Glide replaces any earlier request on this view before starting this one.
            Glide.with(thumb).load(wallpaper.wallpaperThumbUri).into(thumb);
        }
        view.setTag(wallpaper);
        return view;
    }

    /** Drops the cached thumbnails (the screen is closing or reloading). */
    public void release() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
