/*
 * Drives several launcher screens and helpers under Robolectric and checks what each one visibly
 * produces. The results checked are an attached adapter, a list filled from a cached file, a
 * started activity with its extra, a parcel round trip, a toast, a scan of installed packages, a
 * list rebuilt after a cache write, a delayed success callback and a copied provider row. Most
 * tests build a real activity and then advance the paused main looper so that posted work runs
 * before the assertions. The tests that involve worker threads either poll with sleeps or block on
 * the executor. ThemeManager.instance is cleared before and after use so that no other test sees
 * that singleton.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.torrovex.launcher.welcomeguide.ThemeSelectFragment;
import com.welrovan.oreo.R;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;

import app.bean.WallpaperDataBean;
import app.billing.PrimeItemAdapter;
import app.theme3.WallpaperLatestAdapter;
import com.midelor.freestyle.FreeStyleSettingActivity;
import android.view.View;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.torrovex.ad.billing.PrimeActivityNew;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperSetActivity;
import app.bean.ThemeDataBean;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The launcher core's merged dispatchers (TaskRunner, androidx.core.app.PostedCallback, androidx.browser.trusted.UiUpdateTask,
 * RecentAppClickListener), each reached through the screen that constructs the kind.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    /** PostedCallback kind 27 gives the prime screen its feature pager once the screen is up. */
    @Test
    public void primeScreenShowsItsFeatures() {
        PrimeActivityNew prime = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        // Robolectric's paused main looper runs nothing that was posted until it is advanced.
        // Advancing 100 ms of virtual time also runs jobs posted with a delay up to that long, so
        // the adapter is in place before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView pager = prime.binding.recyclerView;
        assertTrue(pager.getAdapter() instanceof PrimeItemAdapter);
        // One page is expected per feature icon, so the adapter's count must match
        // getFeatureIcons().length exactly.
        assertEquals(prime.getFeatureIcons().length, pager.getAdapter().getItemCount());
    }

    /** Caches the style list as the request library stores it, so the screen gets it at once. */
    private static void cacheStyles() throws Exception {
        // The file goes under external files dir/res/free_style.json, the location the screen
        // reads at once instead of waiting on a fetch.
        File cache = new File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "res"), "free_style.json");
        // The res directory may not exist yet, and FileWriter fails on a missing parent directory,
        // so it is created first.
        cache.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(cache)) {
            // Two nodes are written, named Leaf and Wave in that order. The test therefore expects
            // two items, with index 1 named Wave.
            out.write("{\"version\":\"1\",\"nodes\":["
                    + "{\"name\":\"a\",\"preview\":\"\",\"resources\":{\"name\":\"Leaf\",\"zip_url\":\"\",\"preview_name\":\"leaf\",\"preview_url\":\"\"}},"
                    + "{\"name\":\"b\",\"preview\":\"\",\"resources\":{\"name\":\"Wave\",\"zip_url\":\"\",\"preview_name\":\"wave\",\"preview_url\":\"\"}}]}");
        }
    }

    /** UiUpdateTask kind 26: the style list the request delivers fills a free-style widget's settings. */
    @Test
    public void freeStyleSettingsListTheFetchedStyles() throws Exception {
        // The cache has to exist before the activity is built, because the screen reads it while
        // it is being set up.
        cacheStyles();
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                new Intent().putExtra("appWidgetId", 7)).setup().get();
        // Idling runs the list delivery that was posted to the main thread, so both the items
        // field and the adapter are filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, settings.items.size());
        assertEquals("Wave", ((FreeStyleItemBean) settings.items.get(1)).getName());
        assertEquals(2, settings.recyclerView.getAdapter().getItemCount());
    }

    /** RecentAppClickListener kind 3: a latest wallpaper opens the set-wallpaper screen with its record. */
    @Test
    public void latestWallpaperOpensTheSetScreen() {
        // A plain Activity serves as the context, so that shadowOf(store) records any activity the
        // adapter starts.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty bean is enough, because only the type of the extra is checked, not its fields.
        WallpaperDataBean wallpaper = new WallpaperDataBean();
        ArrayList<WallpaperDataBean> wallpapers = new ArrayList<>();
        wallpapers.add(wallpaper);
        WallpaperLatestAdapter adapter = new WallpaperLatestAdapter(store, wallpapers);
        // The click listener is attached when the row is bound, so the click can only work after
        // onBindViewHolder has run.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(store), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent started = shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getSerializableExtra("wallpaper_data") instanceof WallpaperDataBean);
    }

    /** ParcelCreator kind 1: the current wallpaper's info keeps its colours, texts and position through a parcel. */
    @Test
    public void currentWallpaperInfoSurvivesAParcel() {
        // Values are written in the order the creator reads them: a parcelable (null here), an
        // int, a string list, an int, two strings and two ints. The asserts map 5 to
        // colorInfo.colorId, the list to colorNames, 2 to colorCount, the strings to title and
        // subtitle, and 30 and 40 to the position.
        Parcel first = Parcel.obtain();
        first.writeParcelable(null, 0);
        first.writeInt(5);
        first.writeStringList(Arrays.asList("Blue", "Sand"));
        first.writeInt(2);
        first.writeString("Home screen");
        first.writeString("Photo");
        first.writeInt(30);
        first.writeInt(40);
        // Rewinding to 0 is required, because otherwise the creator would start reading at the end
        // of the written data.
        first.setDataPosition(0);
        CurrentWallpaperInfoVN info = CurrentWallpaperInfoVN.CREATOR.createFromParcel(first);
        Parcel second = Parcel.obtain();
        // A second parcel built by writeToParcel checks that the writer produces exactly the
        // layout the creator consumes.
        info.writeToParcel(second, 0);
        second.setDataPosition(0);
        CurrentWallpaperInfoVN copy = CurrentWallpaperInfoVN.CREATOR.createFromParcel(second);
        assertEquals(Arrays.asList("Blue", "Sand"), copy.colorNames);
        assertEquals(2, copy.colorCount);
        assertEquals("Home screen", copy.title);
        assertEquals("Photo", copy.subtitle);
        assertEquals(30, copy.positionX);
        assertEquals(40, copy.positionY);
        assertEquals(5, copy.colorInfo.colorId);
    }

    /** NavigationClickListener kind 4: the welcome guide's theme page explains quick theme setting. */
    @Test
    public void themeSelectPageShowsItsHint() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThemeSelectFragment page = new ThemeSelectFragment();
        // commitNow creates the fragment's view synchronously, so getView is not null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getView().findViewById(R.id.style_toast).performClick();
        // The hint is compared with the string resource through the shadow's record of the most
        // recent toast.
        assertEquals(host.getString(R.string.quick_set_theme_toast), ShadowToast.getTextOfLatestToast());
    }

    /** TaskRunner's default kind: the theme store's "mine" wallpapers tab finds installed third-party themes. */
    @Test
    public void mineWallpapersFindInstalledThemes() throws Exception {
        // Registers a fake activity and gives it the theme intent filter, so that a package
        // manager query for that action returns exactly this one package.
        ComponentName theme = new ComponentName("com.example.bluetheme", "com.example.bluetheme.Main");
        android.content.pm.ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(theme);
        // The label "Blue" is the value the test later finds in the cached image path
        // Cache/Blue.jpg.
        info.nonLocalizedLabel = "Blue";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(theme, new IntentFilter("com.gau.go.launcherex.theme"));
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MineWallpaperView mine = new MineWallpaperView(store, null);
        mine.onCreate();
        // The scan runs off the main thread, so this polls every 20 ms for up to 10 s until the
        // list gains an entry.
        long deadline = System.currentTimeMillis() + 10000;
        while ((mine.installedThemes == null || mine.installedThemes.isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The extra pause lets the scan finish after the first entry appears, so that a size of 1
        // really means one theme.
        Thread.sleep(100);
        assertEquals(1, mine.installedThemes.size());
        ThemeDataBean found = (ThemeDataBean) mine.installedThemes.get(0);
        assertEquals("com.example.bluetheme", found.themePackageName);
        assertTrue(found.imgFilePath.endsWith("Cache/Blue.jpg"));
        mine.onDestroy();
    }

    /** ObserverAdapter kind 4: a theme applied while the store's "mine" page is open refreshes its theme list. */
    @Test
    public void appliedThemeRefreshesMineThemes() {
        com.welrovan.theme.store.KKStoreTabHostActivity store = Robolectric.buildActivity(
                com.welrovan.theme.store.KKStoreTabHostActivity.class,
                new Intent().putExtra("extra_tab", "MINE")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        app.theme.ThemeStoreFragment mine = null;
        // If several matching fragments exist, the last one found is kept. If none matches, mine
        // stays null and the cast below throws.
        for (androidx.fragment.app.Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.theme.ThemeStoreFragment) {
                mine = (app.theme.ThemeStoreFragment) f;
            }
        }
        com.welrovan.theme.store.MineThemeView themes = (com.welrovan.theme.store.MineThemeView) mine.themeView;
        // builtIn records the size before the stale entry is added. For example, a size of n grows
        // to n+1 and must return to n after the refresh.
        int builtIn = themes.mThemeDataList.size();
        ThemeDataBean stale = new ThemeDataBean();
        themes.mThemeDataList.add(stale);
        ThemeDataBean round = new ThemeDataBean();
        round.themePackageName = "com.oro.launcher.o.round";
        round.themeName = "Round";
        // Writing to ThemeCache is the applied-theme event that the mine page observes. Idling the
        // looper delivers it.
        app.cache.ThemeCache.put(round);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is rebuilt rather than appended to: the stale entry is gone and the size is
        // back to builtIn.
        assertFalse(themes.mThemeDataList.contains(stale));
        assertEquals(builtIn, themes.mThemeDataList.size());
    }

    /** RunnableAdapter kind 21: applying an icon pack stores the choice, and the caller hears of success half a second later. */
    @Test
    public void appliedIconPackReportsSuccess() throws Exception {
        app.iconpack.IconPackManager packs = app.iconpack.IconPackManager.getInstance(RuntimeEnvironment.getApplication());
        // previewMode is cleared before apply, because the test then expects the choice to be
        // stored in prefs.
        packs.previewMode = false;
        com.android.wallpaper.util.IconColorOptionBean blue = new com.android.wallpaper.util.IconColorOptionBean();
        blue.setIconpack_name("Blue");
        boolean[] succeeded = {false};
        packs.apply(new app.iconpack.IconPackOption(blue, "Blue"), new callbacks.ApplyCallback() {
            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        // Blocks until a no-op task on the same executor has run. If the executor runs tasks in
        // order, the apply work queued before it has had its turn by then.
        app.iconpack.IconPackManager.executor.submit(() -> { }).get();
        // After 400 ms of virtual time the callback must not have fired, and after 500 ms it must
        // have. This brackets the half-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(succeeded[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(succeeded[0]);
        // The stored value is checked only for the quoted name "Blue", not for its full format.
        assertTrue(packs.prefs.getString("selected_icon_pack", "").contains("\"Blue\""));
    }

    /** TaskRunner kind 0: opening the icon picker's shape section copies the saved stroke to the preview key. */
    @Test
    public void shapeSectionCopiesTheSavedStrokeToThePreview() {
        // Clearing the singleton makes the picker build a fresh ThemeManager, whose initialized
        // flag is then checked.
        ThemeManager.instance = null;
        // The launcher's own provider keeps the settings rows.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String stroke = "{\"stroke_width\":4}";
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", stroke);
        // The update must change exactly one row, which shows that the stroke row already exists
        // to be overwritten.
        assertEquals(1, resolver.update(android.net.Uri.parse("content://com.welrovan.oreo.settings/icon_stroke_name"), values, null, null));
        // Opens the customization picker the same way its own test does; this is the step that
        // copies the value.
        com.android.wallpaper.picker.CustomizationPickerActivityTest.startPicker();
        try (android.database.Cursor cursor = resolver.query(
                android.net.Uri.parse("content://com.welrovan.oreo.settings/icon_stroke_name_preview"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(stroke, cursor.getString(0));
        }
        // getInstance returns the manager that the picker created, so this checks that the
        // picker's start initialized it.
        assertTrue(ThemeManager.getInstance(RuntimeEnvironment.getApplication()).initialized);
        ThemeManager.instance = null;
    }
}
