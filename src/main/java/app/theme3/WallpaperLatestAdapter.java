/*
 * RecyclerView adapter showing wallpaper thumbnails from a list of WallpaperDataBean items in
 * cells of one fixed size. Binding tries, in order, a bitmap in a small in-memory cache keyed by
 * thumbnail URI, the thumbnail file on disk, a Glide load of the URI, and finally the placeholder
 * drawable. Undersized or undecodable thumbnail files are deleted so later binds fall through to
 * the URI. Each cell's click goes to a RecentAppClickListener built with the adapter and its item.
 */
package app.theme3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bean.WallpaperDataBean;
import app.util.PlaceholderDrawable;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.RecentAppClickListener;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperLatestAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList wallpapers;
    public final PlaceholderDrawable placeholderDrawable;
    public final int itemWidth;
    public final int itemHeight;
    public final LayoutInflater inflater;
    /**
     * Holds at most 12 bitmaps, since LruCache counts each entry as one by default.
     */
    public final LruCache bitmapCache;

    public static void showPlaceholder(ImageView imageView, PlaceholderDrawable placeholderDrawable) {
        imageView.setImageDrawable(placeholderDrawable);
    }

    /**
     * The cache is keyed by the thumbnail URI of the item at position, so an item with a null
     * URI is decoded from disk on every bind. A file that cannot be decoded is deleted, so the
     * next bind falls through to the URI.
     */
    public final void loadLocalImage(ImageView imageView, WallpaperDataBean wallpaperDataBean, int position) {
        PlaceholderDrawable placeholderDrawable = this.placeholderDrawable;
        try {
            String thumbPath = wallpaperDataBean.wallpaperThumbPath;
            // The URI comes from the list item at position while the path comes from the passed
            // bean; onBindViewHolder passes that same item, so both belong to it.
            String thumbUri = ((WallpaperDataBean) this.wallpapers.get(position)).wallpaperThumbUri;
            Bitmap bitmap = null;
            if (thumbUri != null) {
                bitmap = (Bitmap) this.bitmapCache.get(thumbUri);
            } else {
                bitmap = null;
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(thumbPath);
                if (bitmap == null) {
                    // Unreadable thumbnail file, remove it
                    try {
                        new File(thumbPath).delete();
                    } catch (Exception ignored) {}
                } else {
                    if (thumbUri != null) {
                        this.bitmapCache.put(thumbUri, bitmap);
                    }
                }
            }
            if (bitmap == null) {
                imageView.setImageDrawable(placeholderDrawable);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError ignored) {
            // Out of memory while decoding: request a collection and show the placeholder rather
            // than failing the bind.
            System.gc();
            imageView.setImageDrawable(placeholderDrawable);
        }
    }

    @Override
    public final int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemView, int position) {
        WallpaperLatestViewHolder holder = (WallpaperLatestViewHolder) itemView;
        WallpaperDataBean wallpaper = (WallpaperDataBean) this.wallpapers.get(position);
        ImageView imageView = holder.imageView;
        PlaceholderDrawable placeholderDrawable = this.placeholderDrawable;
        try {
            // Cancels any Glide load still pending for a recycled view so it cannot overwrite the
            // image bound here.
            Glide.with(this.context).clear(imageView);
            String thumbUri = wallpaper.wallpaperThumbUri;
            Bitmap bitmap = thumbUri != null ? (Bitmap) this.bitmapCache.get(thumbUri) : null;
            if (bitmap == null) {
                String thumbPath = wallpaper.wallpaperThumbPath;
                // A null path makes this throw, and the catch below then shows the placeholder.
                File file = new File(thumbPath);
                // The size check below uses integer division, so files under 2048 bytes are
                // deleted: 2047 / 1024 = 1 but 2048 / 1024 = 2.
                long fileSize = file.length();
                // Files of about 1 KB or less are treated as broken downloads
                if (file.exists() && ((int) fileSize) / 1024 <= 1) {
                    file.delete();
                }
                // Checked again after the possible delete, so a removed file falls through to the
                // URI.
                if (file.exists()) {
                    loadLocalImage(imageView, wallpaper, position);
                } else if (!TextUtils.isEmpty(wallpaper.wallpaperThumbUri)) {
                    Glide.with(this.context)
                            .load(wallpaper.wallpaperThumbUri)
                            .placeholder(placeholderDrawable)
                            .into(imageView);
                } else {
                    showPlaceholder(imageView, placeholderDrawable);
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError ignored) {
            System.gc();
            showPlaceholder(imageView, placeholderDrawable);
        } catch (Exception ignored) {
            showPlaceholder(imageView, placeholderDrawable);
        }
        // Runs after the try so every cell gets the same size even when loading fails.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        holder.itemView.setOnClickListener(new RecentAppClickListener(3, this, wallpaper));
    }

    public WallpaperLatestAdapter(Context context, ArrayList wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.placeholderDrawable = new PlaceholderDrawable(context);
        // Uses the shorter screen side so cell size does not depend on orientation; e.g. 1080 px,
        // 30 px padding and 3 columns give (1080 - 120) / 3 = 320 wide and (int) (320 * 1.78) =
        // 569 high.
        int screenWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.lib_theme_item_space_padding);
        int columns = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        this.itemWidth = (screenWidth - (columns + 1) * padding) / columns;
        this.itemHeight = (int) ((float) this.itemWidth * 1.78f);
        this.inflater = LayoutInflater.from(context);
        this.bitmapCache = new LruCache(12);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts every holder to WallpaperLatestViewHolder, so this must stay the
        // only holder type.
        return new WallpaperLatestViewHolder(this.inflater.inflate(R.layout.wallpaper_latest_view_item, parent, false));
    }
}
