/*
 * Exercises the theme store from the Launcher's themes button through download, apply and delete.
 * storeIntent starts a Launcher, opens overview mode and taps the themes button, keeping that
 * Launcher's controller in the static home so backHome can bring it to the front later. A
 * MockWebServer answers requests in the order responses are enqueued: first the theme config, then
 * a theme zip and an icon-pack zip. The static config URL is pointed at it. Helpers find store
 * pages by the fragment tags f0, f1 and f2 and bind grid holders by hand, and idleUntil polls the
 * main looper while background fetches finish.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;

import app.theme.ThemeFragment;
import com.welrovan.theme.store.config.ThemeConfigService;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme store's jobs, from the Launcher's themes button on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    /** The Launcher whose themes button opened the store. */
    static org.robolectric.android.controller.ActivityController<Launcher> home;

    /** The intent the Launcher's themes button starts. */
    public static Intent storeIntent() {
        // home is overwritten on every call, so backHome and the checks on home.get() act on the
        // Launcher from the most recent storeIntent call.
        home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        LauncherStartTest.finishLoading();
        // The themes button is reached through overview mode, so that mode is shown first, without
        // animation.
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.theme_button).performClick();
        // The tap only records the store's intent on the Launcher's shadow; openStore and
        // openThemesPage build the store from it themselves.
        return shadowOf(launcher).getNextStartedActivity();
    }

    static KKStoreTabHostActivity openStore() {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, storeIntent())
                .setup().get();
        // Runs what the store posted to the main looper during setup, so its page fragments can be
        // looked up by tag afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    /**
     * Responses go out in the order they are enqueued, and stopServer shuts the server down after
     * each test.
     */
    final MockWebServer server = new MockWebServer();

    /**
     * Two themes: Ocean with 120 likes and a preview URL containing a space, and Forest with 7
     * likes and no preview. serveConfig replaces the literal ZIP in both entries with the server's
     * zip URL.
     */
    static final String CONFIG = "{\"config_version\":3,\"themes\":[{\"theme_name\":\"Ocean\","
            + "\"theme_like\":120,\"theme_preview\":[\"http://h/a b.png\"],\"zip_url\":\"ZIP\"},"
            + "{\"theme_name\":\"Forest\",\"theme_like\":7,\"zip_url\":\"ZIP\"}]}";

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Serves the theme config at theme.config_url. */
    void serveConfig() throws Exception {
        // The config is the first response enqueued, so it must be the first request the server
        // sees. The zip path ocean-pack_v2 differs from the theme name Ocean, and
        // themeDownloadsAndApplies depends on that difference.
        server.enqueue(new MockResponse().setBody(CONFIG.replace("ZIP", server.url("/ocean-pack_v2.zip").toString())));
        // latestPageListsConfigThemes checks that this exact path was the first request.
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.txt").toString();
    }

    /** The device is online (Robolectric's active network has no capabilities). */
    static void connect() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(
                android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // Only the INTERNET capability is added, on whatever network is active when connect runs;
        // the tests call it just before pressing a download button.
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper until the condition holds (the store's fetches run on IO threads). */
    static void idleUntil(java.util.function.BooleanSupplier condition) {
        // Polls for up to 10 seconds. Each round idles the main looper and sleeps 10 ms so that
        // the IO threads can post results; a condition that holds after three rounds costs about
        // 30 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Running out of time does not throw in the loop, so this final check is what fails the
        // test when the condition never held.
        assertTrue(condition.getAsBoolean());
        // One more idle runs callbacks posted together with the result that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themesButtonOpensStorePages() {
        KKStoreTabHostActivity store = openStore();
        // The store opens on its first page, and that page's fragment is registered under the tag
        // f0.
        assertEquals(0, store.viewPager.getCurrentItem());
        assertNotNull(store.getSupportFragmentManager().findFragmentByTag("f0"));
    }

    /** Opens the store with the config served, and waits until the themes page has fetched it. */
    ThemeFragment openThemesPage() throws Exception {
        // The config is enqueued and its URL set before the store is built, so the fetch the
        // themes page starts during setup finds them.
        serveConfig();
        org.robolectric.android.controller.ActivityController<KKStoreTabHostActivity> controller =
                Robolectric.buildActivity(KKStoreTabHostActivity.class, storeIntent()).setup();
        ThemeFragment page = (ThemeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        // ViewModelProvider with the page as owner returns the page's own view model instance, so
        // its config state tracks the page's fetch.
        theme.online.ThemeOnlineViewModel model =
                new androidx.lifecycle.ViewModelProvider(page).get(theme.online.ThemeOnlineViewModel.class);
        idleUntil(() -> model.getConfigState().getValue() instanceof app.result.SuccessResult);
        // The page reloads when it comes back into view.
        controller.pause().stop().restart().start().resume();
        // Runs the reload started by resume before the page is handed to the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The themes page fetches the config from theme.config_url and lists its themes. */
    @Test
    public void latestPageListsConfigThemes() throws Exception {
        ThemeFragment page = openThemesPage();
        // takeRequest returns the earliest recorded request, which is the config fetch.
        assertEquals("/Themes_cfg.txt", server.takeRequest().getPath());
        // Both config themes are listed: Ocean and Forest.
        assertEquals(2, page.latestView.themes.size());
        assertEquals("Ocean", page.latestView.themes.get(0).themeName);
        // The space in the preview URL arrives in the tile's URL encoded as %20.
        assertEquals("http://h/a%20b.png", page.latestView.themes.get(0).imgUrl);
    }

    /** The latest page's tile at position, bound as the page's grid binds it. */
    static app.theme3.ThemeViewHolder tile(ThemeFragment page, int position) {
        androidx.recyclerview.widget.RecyclerView grid = page.latestView.gridView;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = grid.getAdapter();
        // The holder is created and bound through the adapter directly rather than by laying out
        // the grid. Any position therefore works, including tiles that would not be on screen.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return (app.theme3.ThemeViewHolder) holder;
    }

    /** The latest page's tiles show rounded previews; the trailing tile opens the categories page. */
    @Test
    public void latestPageTrailingTileOpensCategories() throws Exception {
        ThemeFragment page = openThemesPage();
        // Position 2 is one past the two config themes, so it is the trailing tile rather than a
        // theme.
        app.theme3.ThemeViewHolder more = tile(page, 2);
        assertTrue(tile(page, 0).imageView instanceof com.welrovan.theme.store.util.RoundRectImageView);
        more.imageView.performClick();
        androidx.viewpager.widget.ViewPager pager = page.tabView.findViewById(R.id.viewpage);
        // The categories page is item 1 of the themes page's inner ViewPager.
        assertEquals(1, pager.getCurrentItem());
    }

    /** A zip of one entry. */
    public static byte[] zip(String entry, byte[] content) throws java.io.IOException {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // The stream must be closed before toByteArray, since closing writes the zip's central
        // directory; bytes read earlier would form an incomplete archive.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(entry));
            out.write(content);
        }
        return zip.toByteArray();
    }

    /**
     * A theme tile opens its download screen; the button downloads and unpacks it, then applies it.
     * The compose widget style the theme packs reaches the compose widget on the desktop, and the
     * icon pack it names draws the desktop icons.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void themeDownloadsAndApplies() throws Exception {
        // Mail and Maps are installed before the store opens, so the desktop has icons for the
        // icon-pack check at the end.
        LauncherStartTest.installApps("Mail", "Maps");
        ThemeFragment page = openThemesPage();
        // Adds the widget at index 1 of the widget list to the home Launcher and keeps its first
        // ComposeWidgetView, which is later checked for the theme's widget style.
        com.welrovan.cmnwidgetsdk.ComposeWidgetView widget = (com.welrovan.cmnwidgetsdk.ComposeWidgetView)
                com.galnerel.edit.studio.IconStudioTest.findFirst(com.torrovex.launcher.LauncherHubTest
                        .addFromWidgetList(home.get(), 1), com.welrovan.cmnwidgetsdk.ComposeWidgetView.class);
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            // The theme zip holds theme.txt, an icon_color_adapter.json that names the server's
            // sea.zip icon pack and a p-m-c-w widget called neon, and neon.zip itself as an entry
            // holding cfg.json.
            out.putNextEntry(new java.util.zip.ZipEntry("theme.txt"));
            out.write("ocean".getBytes());
            out.putNextEntry(new java.util.zip.ZipEntry("icon_color_adapter.json"));
            out.write(("{\"icon_pack_url\":\"" + server.url("/packs/sea.zip") + "\",\"widget_cfgs\":[{\"widget_type\":"
                    + "\"p-m-c-w\",\"widget_name\":\"neon\",\"download_url\":\"neon.zip\"}]}").getBytes());
            out.putNextEntry(new java.util.zip.ZipEntry("neon.zip"));
            out.write(zip("cfg.json", "{}".getBytes()));
        }
        // After the config, the next two requests get the theme zip and then the square icon pack
        // built by iconPackZip.
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(zip.toByteArray())));
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(
                com.android.wallpaper.picker.CustomizationPickerActivityTest.iconPackZip("square"))));

        tile(page, 0).imageView.performClick();
        // The tile's tap only records the download screen's intent; the test builds
        // ThemeDownloadActivity from it.
        Intent detail = shadowOf(page.requireActivity()).getNextStartedActivity();
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, detail).setup().get();
        // Before connect runs and before any download, the button is in its download state.
        assertEquals(DownLoadButton.STATUS_DOWNLOAD, download.downloadButton.status);
        connect();
        download.downloadButton.performClick();
        idleUntil(() -> download.downloadButton.status == DownLoadButton.STATUS_APPLY);
        // The zip is unpacked into a folder named after the theme, Ocean, under cachedLabel, even
        // though its URL named it ocean-pack_v2.zip.
        assertTrue(new java.io.File(com.welrovan.util.LauncherHelper.cachedLabel, "Ocean/theme.txt").isFile());
        // The theme's icon pack comes from the server and is unpacked where the launcher reads packs.
        idleUntil(() -> app.wallpaper.util.WallpaperUtils.hasConfigFile(download, "sea"));
        // Opened again, the theme counts as downloaded although its zip has another name.
        assertEquals(DownLoadButton.STATUS_APPLY, Robolectric.buildActivity(ThemeDownloadActivity.class, detail)
                .setup().get().downloadButton.status);

        // The button is now in STATUS_APPLY, so this second click applies the theme instead of
        // downloading it.
        download.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Launcher (still running behind the store) applied and stored it.
        assertEquals("Ocean", android.preference.PreferenceManager.getDefaultSharedPreferences(download)
                .getString("pref_theme_app_name", null));
        // Applying finishes the download screen, leaving the Launcher underneath.
        assertTrue(download.isFinishing());
        // The widget picks up the neon style asynchronously, so this waits for its directory to
        // change rather than checking it at once.
        idleUntil(() -> "neon".equals(widget.getWidgetDir()));
        // Only once the Launcher is brought back to the front does Mail's icon have to be drawn
        // from the square pack.
        assertTrue(com.android.wallpaper.picker.CustomizationPickerActivityTest.onSquarePlate(backHome(), "com.example.mail"));
    }

    /** Opens the Mine page (the store's third tab) with Ocean downloaded, and its theme list loaded. */
    MineThemeView openMineThemes() throws Exception {
        ThemeFragment page = openThemesPage();
        // The Ocean folder under cachedLabel is what marks it as downloaded. The Mine list then
        // holds the three built-in themes plus Ocean, four entries, which the wait below expects.
        new java.io.File(com.welrovan.util.LauncherHelper.cachedLabel, "Ocean").mkdirs();
        KKStoreTabHostActivity store = (KKStoreTabHostActivity) page.requireActivity();
        store.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.theme.ThemeStoreFragment mine =
                (app.theme.ThemeStoreFragment) store.getSupportFragmentManager().findFragmentByTag("f2");
        MineThemeView view = (MineThemeView) mine.themeView;
        // The list fills from a background load, so the page is returned only once all four
        // entries are in.
        idleUntil(() -> view.mThemeDataList.size() == 4);
        return view;
    }

    /** Opens the theme screen of a cell of the Mine page, as a tap on its picture does. */
    static ThemeApplyActivity openCell(MineThemeView view, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = view.mThemeGridvView.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                adapter.createViewHolder(view.mThemeGridvView, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        ((app.theme3.MineThemeViewHolder) holder).picView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();
    }

    /** The Mine page lists the built-in themes, then the downloaded one; a tap opens its theme screen. */
    @Test
    public void mineListsDownloadedThemes() throws Exception {
        MineThemeView view = openMineThemes();
        // Ocean comes at index 3, right after the three built-in themes.
        assertEquals("Ocean", ((app.bean.ThemeDataBean) view.mThemeDataList.get(3)).themeName);
        ThemeApplyActivity detail = openCell(view, 3);
        assertEquals("Ocean", detail.themeName.getText().toString());
        // The like count 120 is Ocean's theme_like from the served config.
        assertEquals("120", detail.likeCountText.getText().toString());
        assertEquals(View.VISIBLE, detail.deleteIcon.getVisibility());
    }

    /** A built-in theme of the Mine page shows its bundled preview on its theme screen. */
    @Test
    public void builtInThemeShowsItsPreview() throws Exception {
        KKStoreTabHostActivity store = openStore();
        store.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineThemeView view = (MineThemeView) ((app.theme.ThemeStoreFragment)
                store.getSupportFragmentManager().findFragmentByTag("f2")).themeView;
        ThemeApplyActivity detail = openCell(view, 0);
        // Position 0 holds the built-in theme with this package name; builtInThemesReachTheDesktop
        // calls it Android O.
        assertEquals("com.oro.launcher.o", detail.themeData.themePackageName);
        assertTrue(detail.previewImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The theme screen applies the theme (the Launcher takes it) and deletes a downloaded one. */
    @Test
    public void themeScreenAppliesAndDeletes() throws Exception {
        MineThemeView view = openMineThemes();
        ThemeApplyActivity detail = openCell(view, 3);
        detail.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The applied theme's name is what the Launcher stores under pref_theme_app_name.
        assertEquals("Ocean", android.preference.PreferenceManager.getDefaultSharedPreferences(detail)
                .getString("pref_theme_app_name", null));

        detail.deleteIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        // Deleting removes Ocean's folder and finishes the screen; the Mine list drops back to the
        // three built-in themes.
        assertTrue(!new java.io.File(com.welrovan.util.LauncherHelper.cachedLabel, "Ocean").exists());
        idleUntil(() -> view.mThemeDataList.size() == 3);
    }

    /** The Launcher comes back to the front and loads its apps again when a theme asks for it. */
    static Launcher backHome() {
        // Cycling the stored controller through pause to resume brings the Launcher to the front,
        // and finishLoading then lets its reload complete before it is returned.
        home.pause().stop().restart().start().resume();
        LauncherStartTest.finishLoading();
        return home.get();
    }

    static android.graphics.Bitmap iconOf(Launcher launcher, String packageName) {
        // The icon must be a BitmapDrawable; any other drawable type makes this cast throw.
        return ((android.graphics.drawable.BitmapDrawable) LauncherStartTest.iconFor(launcher, packageName).getIcon()).getBitmap();
    }

    /**
     * Mine's built-in themes: "O round" draws the desktop's icons as circles once the Launcher is
     * back in front; "Android O" (com.oro.launcher.o) leaves it running with the apps' own icons.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void builtInThemesReachTheDesktop() throws Exception {
        LauncherStartTest.installApps("Mail", "Maps");
        MineThemeView view = openMineThemes();
        // Position 1 is the built-in O round theme.
        openCell(view, 1).downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher launcher = backHome();
        // The shortcut's own iconBitmap in its tag is the app's plain icon, used as the baseline
        // for both comparisons.
        android.graphics.Bitmap own = ((com.torrovex.launcher.ShortcutInfo) LauncherStartTest.iconFor(launcher,
                "com.example.mail").getTag()).iconBitmap;
        android.graphics.Bitmap round = iconOf(launcher, "com.example.mail");
        assertTrue(!round.sameAs(own));
        // Pixel (2, 2) lies in the corner that a circular mask cuts away, so it must be fully
        // transparent.
        assertEquals(0, android.graphics.Color.alpha(round.getPixel(2, 2)));

        ThemeApplyActivity androidO = openCell(view, 0);
        androidO.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0, Android O, is recorded as the applied theme, and Mail's icon must then match
        // its plain bitmap again.
        assertEquals("com.oro.launcher.o", com.welrovan.theme.ThemeLikeStore.getAppliedTheme(androidO));
        assertTrue(iconOf(backHome(), "com.example.mail").sameAs(own));
    }

    /** Deleting the applied icon pack in Mine > Icon packs applies the launcher's own look again. */
    @Test
    public void deletingTheAppliedIconPackFallsBack() throws Exception {
        android.content.ComponentName pack = new android.content.ComponentName("com.example.pack", "com.example.Pack");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(pack).nonLocalizedLabel = "Pack";
        // An activity answering org.adw.launcher.THEMES is registered, so the Mine icon pack list
        // has com.example.pack to show.
        pm.addIntentFilterForActivity(pack, new android.content.IntentFilter("org.adw.launcher.THEMES"));
        KKStoreTabHostActivity store = openStore();
        store.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineIconPackView packs = ((app.theme.ThemeStoreFragment) store.getSupportFragmentManager().findFragmentByTag("f2")).iconPackView;
        // themePositions maps a pack's package name to its cell in the grid.
        int position = packs.themePositions.get("com.example.pack");
        // Round 0 picks the dialog's first item and must make the pack applied. Round 1 picks the
        // second item, which deletes it and must switch appliedPackage back to the store's own
        // package name.
        for (int which = 0; which < 2; which++) {
            packs.gridView.performItemClick(null, position, position);
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, which, which);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(which == 0 ? "com.example.pack" : store.getPackageName(), packs.appliedPackage);
        }
        assertEquals(store.getPackageName(), com.welrovan.theme.ThemeLikeStore.getAppliedTheme(store));
        // Falling back to the built-in look must leave the home Launcher running.
        assertTrue(!home.get().isFinishing());
    }

    /** A Prime theme stays locked (billing answers unpaid): its button offers the prime screen. */
    @Test
    public void primeThemeOpensPrimeScreen() throws Exception {
        // Opening the themes page uses one request, the config fetch, which the request count
        // below relies on.
        openThemesPage();
        app.bean.ThemeDataBean prime = ThemeLatestView.readOnlineThemes().get(0);
        // Setting isDefault on Ocean is what this test uses to make it a Prime theme.
        prime.isDefault = true;
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeDownloadActivity.class).putExtra("theme_data", prime))
                .setup().get();
        connect();
        download.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 1 means the only request so far is the config: the locked theme started no
        // zip download.
        assertEquals(1, server.getRequestCount()); // the config only: nothing was downloaded
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's positive button leads to the prime screen, whose intent the application
        // shadow records.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.torrovex.ad.billing.PrimeActivityNew.class.getName(), started.getComponent().getClassName());
        com.torrovex.ad.billing.PrimeActivityNew primeScreen =
                Robolectric.buildActivity(com.torrovex.ad.billing.PrimeActivityNew.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing state must read as unpaid here, since the screen's text check below depends
        // on it.
        assertTrue(!com.torrovex.launcher.util.OsUtil.isPrimeUser(primeScreen));
        // An unpaid user is offered prime, not told that they have it.
        assertEquals(primeScreen.getString(com.welrovan.oreo.R.string.launcher_vip),
                ((android.widget.TextView) primeScreen.findViewById(com.welrovan.oreo.R.id.launcher_vip)).getText().toString());
        assertTrue(!primeScreen.isFinishing());
    }
}
