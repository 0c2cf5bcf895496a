/*
 * Opens the theme store on its THEME, WALLPAPER or MINE tab through the activity's extra and
 * checks each page's behaviour against files on disk or StoreConfigServer responses. The helper
 * open sets up the activity and idles the looper, and page finds the shown fragment by type.
 * waitFor polls while idling the looper, so that results produced on IO threads and posted back
 * can arrive.
 */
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

    /**
     * Idling after setup runs work that was posted while the pages were created, so the fragments
     * exist when page looks for them.
     */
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
        // The config is written after the store opens but before the sort click, so the sort reads
        // this file.
        File config = new File(ThemeConfigService.getThemeConfigFilePath());
        config.getParentFile().mkdirs();
        // With likes of 1 and 9, sorting by likes puts Bold first.
        Files.write(config.toPath(), ("{\"themes\":[{\"theme_name\":\"Calm\",\"theme_like\":1},"
                + "{\"theme_name\":\"Bold\",\"theme_like\":9}]}").getBytes(StandardCharsets.UTF_8));

        View sort = fragment.tabView.findViewById(R.id.theme_sort);
        sort.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Picks dialog item 1, which is the value then stored under theme_latest_sort.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, store.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertEquals("Bold", fragment.latestView.themes.get(0).themeName);
        assertTrue(!dialog.isShowing());

        ThemeTab tabs = fragment.tabView.findViewById(R.id.indicator_layout);
        // Switching to tab 1 moves the pager there and hides the sort button.
        tabs.getChildAt(1).performClick();
        ViewPager pager = fragment.tabView.findViewById(R.id.viewpage);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, sort.getVisibility());
    }

    /** Runs the main looper until the condition holds (the store's fetches run on IO threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Sleeps 20 ms between checks and idles the main looper each time, for up to 10 s. It then
        // asserts, so a timeout fails the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void wallpaperPageFetchesConfigAndListsItsLatestWallpapersOnFirstVisit() throws Exception {
        // Only dune is selected, and the page is expected to list exactly one wallpaper.
        configServer.wallpaperConfig = ("{\"config_version\":3,\"wallpapers\":["
                + "{\"wallpaper_name\":\"dune\",\"wallpaper_uri\":\"u\",\"is_selected\":true},"
                + "{\"wallpaper_name\":\"old\",\"wallpaper_uri\":\"v\",\"is_selected\":false}]}");
        WallpaperFragment fragment = page(open("WALLPAPER").get(), WallpaperFragment.class);
        // The fetch runs on the IO dispatcher; the page lists the config while it is shown.
        waitFor(() -> fragment.latestView.adapter.getItemCount() == 1);
        // Confirms that the list came from the server, not from a cached file.
        assertTrue(configServer.server.getRequestCount() > 0);
    }

    @Test
    public void wallpaperCategoryOpensItsPageUnderATitledToolbar() throws Exception {
        KKStoreTabHostActivity store = open("WALLPAPER").get();
        WallpaperFragment fragment = page(store, WallpaperFragment.class);
        ((ThemeTab) fragment.tabView.findViewById(R.id.indicator_layout)).getChildAt(2).performClick();
        ViewPager pager = fragment.tabView.findViewById(R.id.viewpage);
        com.welrovan.theme.store.WallpaperCategoryView categories =
                (com.welrovan.theme.store.WallpaperCategoryView) pager.getAdapter().instantiateItem(pager, 2);
        View cell = categories.gridView.getAdapter().getView(0, null, categories.gridView);
        categories.gridView.performItemClick(cell, 0, 0);
        Intent started = shadowOf(store).getNextStartedActivity();
        com.welrovan.theme.store.WallpaperEachCategoryActivity each = Robolectric.buildActivity(
                com.welrovan.theme.store.WallpaperEachCategoryActivity.class, started).setup().get();
        // The tapped cell's tag becomes the new screen's toolbar title.
        assertEquals(cell.getTag(), each.toolbar.getTitle().toString());
    }

    @Test
    public void themePageListsItsLatestThemesOnFirstVisit() throws Exception {
        configServer.themeConfig = "{\"config_version\":3,\"themes\":[{\"theme_name\":\"Ocean\"},{\"theme_name\":\"Forest\"}]}";
        ThemeFragment fragment = page(open("THEME").get(), ThemeFragment.class);
        waitFor(() -> fragment.latestView.themes.size() == 2);
    }

    @Test
    public void minePageListsTheUsersWallpapersOnItsWallpaperTab() throws Exception {
        // Saves a 40 by 30 bitmap as sunset, creating both the picture and its thumbnail on disk.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        com.welrovan.theme.store.WallpaperSetActivity.saveWallpaperBitmap(picture, "sunset");
        KKStoreTabHostActivity store = open("MINE").get();
        ThemeStoreFragment fragment = page(store, ThemeStoreFragment.class);

        ((ThemeTab) fragment.tabView.findViewById(R.id.indicator_layout)).getChildAt(2).performClick();
        assertEquals(2, fragment.viewPager.getCurrentItem());
        // The first cell adds a picture; the user's wallpapers follow.
        android.widget.GridView grid = fragment.wallpaperView.photoGrid;
        // One cell for adding a picture plus the one saved wallpaper gives 2.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((String) fragment.wallpaperView.wallpaperPaths.get(0)).endsWith("Wallpaper/thumb/sunset.png"));

        // The first cell picks a photo, which opens the wallpaper screen with it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        android.net.Uri photo = android.net.Uri.parse("content://media/picker/0/1");
        // Feeds the chosen photo back as the picker's result. The page then starts the wallpaper
        // screen with that URI.
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(photo));
        assertEquals(photo, shadowOf(store).getNextStartedActivity().getData());
        // A tap opens the saved picture, not its thumbnail.
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        // The tap opens Wallpaper/sunset.jpg, not the thumbnail's Wallpaper/thumb/sunset.png.
        assertTrue(shadowOf(store).getNextStartedActivity().getData().getPath().endsWith("Wallpaper/sunset.jpg"));
        // A long press then Delete removes the picture and its thumbnail.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After deletion only the add-picture cell is left.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(!new File(com.welrovan.util.ResultUtils.basePath, "Wallpaper/sunset.jpg").exists());
    }
}
