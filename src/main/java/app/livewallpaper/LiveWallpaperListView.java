/*
 * Builds the grid in onCreate and fills it at once from the list file saved on disk, without going
 * to the network. A background thread then downloads the list again, fetches any missing
 * thumbnails and posts the new items to the main thread. loadItems is the only parser of the list,
 * and listFile is the one place its path is built. Tapping and downloading are left to
 * WallpaperAdapter, which gets the context, the video service and the computed tile size here.
 */
package app.livewallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The live wallpaper page of the wallpaper store (root of R.layout.livewallpaper_list): a grid of
 * the store's live wallpapers. Their list comes from listUrl (system property
 * theme.live_wallpaper_url) and is kept in &lt;storage&gt;/.ThemePlay/wallpaper/LiveWallpaper_cfg.json,
 * each thumbnail in the item's thumbnailPath. A tap applies or downloads one through
 * WallpaperAdapter.
 */
public final class LiveWallpaperListView extends TabView {
    private static final String TAG = "LiveWallpaperListView";

    /**
     * The property is read once, when the class loads. Setting it later has no effect, though the
     * field itself can still be reassigned.
     */
    public static String listUrl = System.getProperty("theme.live_wallpaper_url",
            "https://storage.example/wallpaper/LiveWallpaper_cfg.json");

    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;

    public LiveWallpaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreate() {
        int columns = getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        int spacing = getResources().getDimensionPixelSize(R.dimen.lib_theme_item_space_padding);
        recyclerView = findViewById(R.id.livewallpaper_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.addItemDecoration(new GridSpacingDecoration(columns, spacing));
        adapter = new WallpaperAdapter();
        adapter.context = getContext();
        adapter.videoWallpaperService = new VideoWallpaperService();
        // Previews fill a column between the spacings, in the screen's proportions.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // With a 1080 × 1920 screen, 3 columns and 12-pixel spacing, the width is (1080 − 48) / 3
        // = 344 and the height is 344 × 1920 / 1080 = 611, after integer division.
        adapter.itemWidth = (screenWidth - spacing * (columns + 1)) / columns;
        adapter.itemHeight = adapter.itemWidth * screenHeight / screenWidth;
        // loadItems(false) does no network work, so it can run on the main thread. A missing or
        // unreadable file gives an empty grid.
        adapter.items = loadItems(false);
        recyclerView.setAdapter(adapter);
        // The saved list shows at once; the store's current one, with its thumbnails, follows.
        new Thread(() -> {
            try {
                // The saved list is replaced only when the download completes, because fetch
                // renames its .part file at the end. On failure the old file stays.
                DownloadTask.fetch(listUrl, listFile(), percent -> { }, () -> false);
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "Live wallpaper list " + listUrl, e);
            }
            // This runs after a failed fetch too, so thumbnails are still fetched for the saved
            // list.
            ArrayList<WallpaperItem> items = loadItems(true);
            // adapter.items is swapped only on the main thread, where the adapter reads it.
            new Handler(Looper.getMainLooper()).post(() -> {
                adapter.items = items;
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    static File listFile() {
        // The path depends on KKStoreTabHostActivity.storagePath being set before this is called.
        return new File(KKStoreTabHostActivity.storagePath, ".ThemePlay/wallpaper/LiveWallpaper_cfg.json");
    }

    /**
     * The items of the saved list, its "live_wallpapers" array: each with type, name, thumb_url,
     * download_url (the zip), description and views; a video has its video's url as preview_url,
     * the others show their thumbnail. With fetchThumbnails (off the main thread), each thumbnail
     * not on disk yet is downloaded first.
     */
    public static ArrayList<WallpaperItem> loadItems(boolean fetchThumbnails) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        try {
            // The whole file is read into memory. Bad JSON, or an entry missing type or name, ends
            // the loop, and the items parsed so far are returned.
            JSONArray array = new JSONObject(new String(Files.readAllBytes(listFile().toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("live_wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem(jo.getString("type"), jo.getString("name"));
                // A missing download_url leaves downloadUrl null. description falls back to an
                // empty string and views to 0.
                item.downloadUrl = jo.optString("download_url", null);
                item.description = jo.optString("description");
                item.viewCount = jo.optInt("views");
                // thumbnailPath is already set when the item is built from its type and name,
                // since nothing else sets it before this line.
                File thumbnail = new File(item.thumbnailPath);
                if (fetchThumbnails && !thumbnail.exists()) {
                    try {
                        // A failed or missing thumb_url only logs a warning, and the item is still
                        // listed.
                        DownloadTask.fetch(jo.getString("thumb_url"), thumbnail, percent -> { }, () -> false);
                    } catch (IOException | JSONException | IllegalArgumentException e) {
                        Log.w(TAG, "Thumbnail of " + item.name, e);
                    }
                }
                // The fallback thumbnail path may point to a file that does not exist yet, if its
                // download failed or was not tried.
                item.previewUrl = jo.optString("preview_url", thumbnail.getPath());
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Saved live wallpaper list", e);
        }
        return items;
    }
}
