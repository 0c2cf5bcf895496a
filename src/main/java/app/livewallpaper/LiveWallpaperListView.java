package app.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The live wallpaper page of the wallpaper store (root of R.layout.livewallpaper_list): a grid of
 * the live wallpapers whose thumbnails are on disk, in
 * &lt;storage&gt;/.ThemePlay/wallpaper/thumb/&lt;type&gt;&lt;name&gt;.png. A tap applies one
 * through WallpaperAdapter.
 */
public final class LiveWallpaperListView extends TabView {
    /** Checked in this order, as the "mine" page does: a name may contain a later marker. */
    private static final String[] TYPES = {"type_water_ripple_wallpaper", "type_video_wallpaper", "gradient",
            "bezier_clock", "hypnotic_clock", "space", "particle", "xperiaz01", "xperiaz02", "xperiaz03"};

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
        adapter.itemWidth = (screenWidth - spacing * (columns + 1)) / columns;
        adapter.itemHeight = adapter.itemWidth * screenHeight / screenWidth;
        adapter.items = loadItems();
        recyclerView.setAdapter(adapter);
    }

    /** Lists again, so that wallpapers downloaded meanwhile show. */
    @Override
    public void onStart() {
        if (adapter != null) {
            adapter.items = loadItems();
            adapter.notifyDataSetChanged();
        }
    }

    public static ArrayList<WallpaperItem> loadItems() {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        File[] files = new File(KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/thumb")
                .listFiles((dir, fileName) -> fileName.endsWith(".png"));
        if (files == null) {
            return items;
        }
        Arrays.sort(files, new SortComparator(0));
        for (File file : files) {
            String fileName = file.getName().substring(0, file.getName().length() - ".png".length());
            for (String type : TYPES) {
                if (fileName.startsWith(type) && fileName.length() > type.length()) {
                    WallpaperItem item = new WallpaperItem(type, fileName.substring(type.length()));
                    item.previewUrl = file.getPath();
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }
}
