package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


/** The theme store's three pages, opened as the Launcher's themes button opens the store. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
    @Rule
    public final StoreConfigServer configServer = new StoreConfigServer();

    static ActivityController<KKStoreTabHostActivity> open(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KKStoreTabHostActivity.class)
                .putExtra(KKStoreTabHostActivity.EXTRA_TAB, tab);
        ActivityController<KKStoreTabHostActivity> controller =
                Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(KKStoreTabHostActivity store, Class<T> type) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void themePageSortsLatestByLikesAndHidesSortOnCategories() throws Exception {
        KKStoreTabHostActivity store = open("THEME").get();
        ThemeFragment fragment = page(store, ThemeFragment.class);
        File config = new File(ThemeConfigService.getThemeConfigFilePath());
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"themes\":[{\"theme_name\":\"Calm\",\"theme_like\":1},"
                + "{\"theme_name\":\"Bold\",\"theme_like\":9}]}").getBytes(StandardCharsets.UTF_8));

        View sort = fragment.tabView.findViewById(R.id.theme_sort);
        sort.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, store.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertEquals("Bold", fragment.latestView.themes.get(0).themeName);
        assertTrue(!dialog.isShowing());

        ThemeTab tabs = fragment.tabView.findViewById(R.id.indicator_layout);
        tabs.getChildAt(1).performClick();
        ViewPager pager = fragment.tabView.findViewById(R.id.viewpage);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, sort.getVisibility());
    }

    @Test
    public void wallpaperPageFetchesConfigAndListsItsLatestWallpapers() throws Exception {
        configServer.wallpaperConfig = ("{\"config_version\":3,\"wallpapers\":["
                + "{\"wallpaper_name\":\"dune\",\"wallpaper_uri\":\"u\",\"is_selected\":true},"
                + "{\"wallpaper_name\":\"old\",\"wallpaper_uri\":\"v\",\"is_selected\":false}]}");
        ActivityController<KKStoreTabHostActivity> controller = open("WALLPAPER");
        WallpaperFragment fragment = page(controller.get(), WallpaperFragment.class);
        assertEquals(0, fragment.latestView.adapter.getItemCount());

        // The fetch runs on the IO dispatcher; a new config version flags the refresh.
        long deadline = System.currentTimeMillis() + 10000;
        while (!fragment.getNeedsRefresh() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(configServer.server.getRequestCount() > 0);
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.latestView.adapter.getItemCount());
    }

    @Test
    public void minePageListsTheUsersWallpapersOnItsWallpaperTab() throws Exception {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        com.welrovan.theme.store.WallpaperSetActivity.saveWallpaperBitmap(picture, "sunset");
        KKStoreTabHostActivity store = open("MINE").get();
        ThemeStoreFragment fragment = page(store, ThemeStoreFragment.class);

        ((ThemeTab) fragment.tabView.findViewById(R.id.indicator_layout)).getChildAt(2).performClick();
        assertEquals(2, fragment.viewPager.getCurrentItem());
        // The first cell adds a picture; the user's wallpapers follow.
        android.widget.GridView grid = fragment.wallpaperView.photoGrid;
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((String) fragment.wallpaperView.wallpaperPaths.get(0)).endsWith("Cache/sunset.png"));
    }
}
