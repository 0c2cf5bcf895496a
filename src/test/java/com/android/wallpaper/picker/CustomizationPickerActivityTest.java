/*
 * Drives the style and wallpaper picker activity under Robolectric, either started directly or
 * reached through the launcher's wallpaper button, and checks what it saves and shows. Shared
 * helpers start the picker, idle the main looper until a condition holds, and lay the window out
 * so lazily built lists get children. Other helpers find a section object by type in the
 * fragment's section list and tap Apply. Picker settings are read back through the launcher's
 * provider, so a test can tell a previewed choice from an applied one. Tests needing remote lists
 * start a local MockWebServer and point the picker at it through system properties, which are
 * cleared again when the server is shut down.
 */
package com.android.wallpaper.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorManager;
import com.android.customization.model.color.ColorSectionController;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;

import org.json.JSONArray;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.customization.model.IconCustomizationFragment;
import app.network.AppUtils;
import service.ServiceFactory;
import theme.IconPackStore;
import ui.wallpaper.picker.WallpaperPreviewPresenter;

/** The style and wallpaper picker, started the way the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerActivityTest {
    /** A settings row of the launcher's own provider, as the picker saved it, or null. */
    static String setting(String key) {
        // The key is the last path segment of the provider URI; try-with-resources closes the
        // cursor on every path out, including the early return.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.welrovan.oreo.settings/" + key), null, null, null, null)) {
            // Only the first column of the first row is read; an empty result means the row was
            // never written and gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Starts the picker as the launcher does, with an explicit intent from the home activity. */
    public static CustomizationPickerActivity startPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class);
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those callbacks posted to the main looper, so the fragment and its sections exist when
        // this returns.
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Looks the picker fragment up in the fragment container; the cast fails if another fragment
     * type sits there.
     */
    static IconCustomizationFragment fragment(CustomizationPickerActivity activity) {
        return (IconCustomizationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Runs before every test. Without these resets, a singleton built by an earlier test, still
     * holding that test's application, would serve the next test.
     */
    @Before
    public void freshProcess() {
        // A new process: the application's factory and the picker's shared stores start empty.
        AppUtils.setInstance(new ServiceFactory());
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
        app.wallpaper.compat.WallpaperManagerCompat.instance = null;
    }

    /**
     * Clears the stores again after the test, and also the colour controller's static selected
     * option, which freshProcess leaves alone.
     */
    @After
    public void forgetStores() {
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
        ColorSectionController.selectedOption = null;
    }

    /**
     * Sets a two-colour wallpaper, opens overview mode and taps the wallpaper button; the activity
     * the launcher starts is a chooser whose EXTRA_INTENT is the set-wallpaper intent resolved
     * below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchersWallpaperButtonOffersThePickerWhichCountsTheLaunch() throws Exception {
        byte[] wallpaper = png(0xFFE53935, 0xFF1E88E5);
        android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(android.graphics.BitmapFactory.decodeByteArray(wallpaper, 0, wallpaper.length));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent setWallpaper = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ComponentName offered = null;
        // The picker is offered through an activity alias. A match is an entry whose
        // targetActivity is the picker class, and the component kept is the alias's own name under
        // its package, as the chooser would start it.
        for (ResolveInfo choice : launcher.getPackageManager().queryIntentActivities(setWallpaper, 0)) {
            if (CustomizationPickerActivity.class.getName().equals(choice.activityInfo.targetActivity)) {
                offered = new ComponentName(choice.activityInfo.packageName, choice.activityInfo.name);
            }
        }
        assertNotNull(offered);
        // The user picks it in the chooser.
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class,
                new Intent(setWallpaper).setComponent(offered)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Opening the picker counts one app launch and stores the first launch day as the UTC date
        // written yyyyMMdd and read as an integer; the expected value is built the same way from
        // the current clock.
        android.content.SharedPreferences prefs = AppUtils.getInstance().getPreferenceHolder(activity).prefs;
        assertEquals(1, prefs.getInt("app_launch_count", 0));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(Integer.parseInt(day.format(new Date())), prefs.getInt("first_launch_date_since_setup", 0));
        IconCustomizationFragment fragment = fragment(activity);
        // The wallpaper preview is the first section of the fragment.
        assertTrue(fragment.sections.get(0) instanceof WallpaperPreviewPresenter);
        assertNotNull(activity.bottomActionBar);
        // The current wallpaper's colours fill the colour section's wallpaper tab as the picker opens.
        ColorSectionController colors = section(activity, ColorSectionController.class);
        // The colour pager and its pages are built only after layout, so each round lays the
        // window out again. Page 0 is the wallpaper tab that holds the colours taken from the
        // wallpaper.
        idleUntil(() -> {
            layout(activity);
            return colors.currentPresenter != null && colors.pager.getCurrentItem() == 0;
        });
        assertTrue(colors.currentPresenter.options.size() > 0);
    }

    /**
     * Under Robolectric the active network starts out connected, so isConnected reads 1 once the
     * picker is up.
     */
    @Test
    public void pickerFollowsConnectivityChangesWhileStarted() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        CustomizationPickerActivity activity = startPicker();
        assertEquals(1, activity.isConnected);

        // Dropping the active network and broadcasting CONNECTIVITY_ACTION reaches the receiver
        // the picker holds while started, which sets isConnected to 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.isConnected);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewCardFadesInAndShowsTheLaunchersDesktop() {
        CustomizationPickerActivity activity = startPicker();
        WallpaperPreviewPresenter preview = (WallpaperPreviewPresenter) fragment(activity).sections.get(0);

        assertEquals(activity.getString(R.string.wallpaper_preview_card_content_description),
                preview.previewCard.getContentDescription());
        // Right after start, and before the card has faded in, the spinner still shows.
        assertEquals(View.VISIBLE, preview.spinner.getVisibility());
        // After the fade the card is opaque and both surfaces show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two seconds of looper time let the fade run to its end, so the alpha is checked as
        // exactly 1 with zero tolerance.
        assertEquals(1f, preview.previewCard.getAlpha(), 0f);
        assertEquals(View.VISIBLE, preview.wallpaperSurface.getVisibility());
        assertEquals(View.VISIBLE, preview.workspaceSurface.getVisibility());
        // Once its surface exists, the card shows the launcher's desktop from the launcher's provider.
        View desktop = previewDesktop(preview);
        assertNotNull(desktop);
        // Children in the hotseat show that desktop items were loaded into the preview.
        assertTrue(((ViewGroup) desktop.findViewById(R.id.hotseat)).getChildCount() > 0);
    }

    /** The desktop the preview card shows once its workspace surface is created. */
    public static View previewDesktop(WallpaperPreviewPresenter preview) {
        // The workspace preview is inflated only after its surface is created, so the surface
        // callbacks fire first. The loop then idles until the theme_preview_workspace view appears
        // or 20 s of wall-clock time pass; on timeout the lookup returns null, which callers
        // assert on.
        createSurface(preview.workspaceSurface);
        long deadline = System.currentTimeMillis() + 20000;
        while (preview.previewCard.findViewById(R.id.theme_preview_workspace) == null
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return preview.previewCard.findViewById(R.id.theme_preview_workspace);
    }

    /** A shape ticked in the icon shape section shows on the preview card's desktop before Apply. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tickedShapeShowsInThePreviewCard() throws Exception {
        CustomizationPickerActivity activity = startPicker();
        java.util.List<android.widget.CompoundButton> shapes = new java.util.ArrayList<>();
        // The shape buttons exist only once the section's style pager is laid out, so the list is
        // rebuilt on every round; the loop ends when at least two CompoundButtons are found.
        idleUntil(() -> {
            layout(activity);
            shapes.clear();
            collect(section(activity, app.iconshape.IconShapeSection.class).stylePager, shapes);
            return shapes.size() > 1;
        });
        // The second button is ticked. Ticking writes only the preview key, so
        // icon_shape_name_preview must hold a known shape key other than none, while
        // icon_shape_name stays unset until Apply.
        shapes.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = setting("icon_shape_name_preview");
        assertTrue(picked, app.util.IconShape.forKey(picked) != null && !"none".equals(picked));
        assertEquals(null, setting("icon_shape_name"));

        // After the card's fade, the first dock icon's drawn bitmap is compared with its
        // shortcut's own bitmap; a difference shows the preview drew it in the ticked shape.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ViewGroup dock = previewDesktop(section(activity, WallpaperPreviewPresenter.class)).findViewById(R.id.hotseat);
        com.torrovex.launcher.BubbleTextView icon = (com.torrovex.launcher.BubbleTextView) dock.getChildAt(0);
        assertTrue(!((android.graphics.drawable.BitmapDrawable) icon.getIcon()).getBitmap()
                .sameAs(((com.torrovex.launcher.ShortcutInfo) icon.getTag()).iconBitmap));
    }

    /**
     * Depth-first, pre-order walk that appends every CompoundButton under v, v included; a
     * CompoundButton that is also a ViewGroup is both added and walked.
     */
    static void collect(View v, java.util.List<android.widget.CompoundButton> out) {
        if (v instanceof android.widget.CompoundButton) out.add((android.widget.CompoundButton) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The surface view's surface comes into being, as the window gives it one. */
    static void createSurface(android.view.SurfaceView view) {
        // One Surface backed by a new SurfaceTexture is shared by all callbacks. Only
        // surfaceCreated is called, never surfaceChanged or surfaceDestroyed, so code waiting for
        // a size change sees none.
        android.view.Surface surface = new android.view.Surface(new android.graphics.SurfaceTexture(false));
        // The view's fake holder keeps the callbacks its users registered. Each callback gets a
        // new fake holder whose getSurface returns the surface above.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder() {
                @Override
                public android.view.Surface getSurface() {
                    return surface;
                }
            });
        }
    }

    /** Runs the main looper until done holds (or 10 s have passed). */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The 10 ms sleep before each idle gives background threads, such as network calls, time
        // to post their results to the main looper. The deadline is wall-clock time, not looper
        // time, and on timeout the method returns without failing, so callers assert afterwards.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Measures the decor view at exactly 1080 by 6000 pixels and lays it out there. The tall
     * height lets sections far down the scrolling list be laid out and create their child views,
     * and the idle runs what layout posted.
     */
    public static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first section, in the fragment's order, that is an instance of type, or null
     * when none is.
     */
    public static <T> T section(CustomizationPickerActivity activity, Class<T> type) {
        for (Object section : fragment(activity).sections) {
            if (type.isInstance(section)) return type.cast(section);
        }
        return null;
    }

    /** The toolbar's Apply, as the user taps it. */
    static void tapApply(CustomizationPickerActivity activity) {
        // Apply is a menu item with an action view, so the click goes to that view rather than
        // through the menu.
        fragment(activity).mToolbar.getMenu().findItem(R.id.action_apply_theme).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 40 by 80 PNG whose top 40 rows are top and whose bottom 40 rows are bottom: the
     * whole bitmap is erased to bottom, then the upper 40 by 40 square is painted pixel by pixel.
     * Quality 100 has no effect on lossless PNG output.
     */
    static byte[] png(int top, int bottom) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(bitmap).clipRect(0, 0, 40, 40);
        bitmap.eraseColor(bottom);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) bitmap.setPixel(x, y, top);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The picker's servers on this machine, as its settings name them: the themed-icon list (an icon
     * back and a decoration), the built-in wallpapers and the 3D icon packs (one to download).
     */
    public static MockWebServer startPickerServer() throws java.io.IOException {
        com.lib.request.Request.getStorageUrl();
        MockWebServer server = new MockWebServer();
        // The dispatcher routes by request path. The themed-icon list, wallpaper images, the pack
        // list and pack downloads each get a fixed answer, and every other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/lists/themed_icon")) {
                    // The themed-icon list holds one node tagged back with four data entries and
                    // one tagged dec with two, under version 1.
                    return new MockResponse().setBody("{\"nodes\":["
                            + "{\"name\":\"b1\",\"preview\":\"\",\"resources\":{\"tag\":\"back\",\"data\":[\"a\",\"b\",\"c\",\"d\"],\"previewUrl\":\"\"}},"
                            + "{\"name\":\"d1\",\"preview\":\"\",\"resources\":{\"tag\":\"dec\",\"data\":[\"a\",\"b\"],\"previewUrl\":\"\"}}"
                            + "],\"version\":\"1\"}");
                }
                if (path.startsWith("/wp/")) {
                    // Every wallpaper path returns the same two-colour PNG, so any recommended
                    // wallpaper decodes.
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new okio.Buffer().write(png(0xFFE53935, 0xFF1E88E5)));
                }
                if (path.equals("/packs.json")) {
                    // Each pack's download_url is resolved against the request's own URL, so it
                    // points back at this server whatever port it got. NAME is then replaced to
                    // make the Neon and Aqua nodes, in that order.
                    String node = "{\"name\":\"NAME\",\"preview\":\"\",\"resources\":{\"name\":\"NAME\",\"preview_url\":\"\","
                            + "\"download_url\":\"" + request.getRequestUrl().resolve("/packs/NAME.zip") + "\"}}";
                    return new MockResponse().setBody("{\"nodes\":[" + node.replace("NAME", "Neon") + ","
                            + node.replace("NAME", "Aqua") + "],\"version\":\"1\"}");
                }
                if (path.startsWith("/packs/")) {
                    // Every pack download is a zip whose icons take the square shape.
                    return new MockResponse().setBody(new okio.Buffer().write(iconPackZip("square")));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The picker reads its three endpoints from these properties; they are set after start,
        // once the server has its port.
        System.setProperty("request.storage_url", server.url("/lists/").toString());
        System.setProperty("picker.wallpaper_url", server.url("/wp/").toString());
        System.setProperty("picker.icon_pack_url", server.url("/packs.json").toString());
        return server;
    }

    /** An icon pack as the servers give it: a zip of its configs.json, whose icons take the shape. */
    public static byte[] iconPackZip(String shape) {
        // The zip holds one entry, configs.json, whose background shape is the given value. The
        // checked IOException is rethrown unchecked so the dispatcher, which cannot throw it, can
        // call this.
        try {
            return com.welrovan.theme.store.ThemeStoreTest.zip("configs.json",
                    ("{\"background\":{\"shape\":\"" + shape + "\"}}").getBytes());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Whether the app's desktop icon is drawn by a pack of square plates: opaque near its corner (the
     * default pack draws circles) with a margin above (the app's own icon fills its bitmap).
     */
    public static boolean onSquarePlate(Launcher launcher, String packageName) {
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable)
                LauncherStartTest.iconFor(launcher, packageName).getIcon()).getBitmap();
        // For a 96-pixel icon the probes are (12, 12), which must be fully opaque, and (48, 1),
        // which must be fully transparent.
        return android.graphics.Color.alpha(icon.getPixel(icon.getWidth() / 8, icon.getHeight() / 8)) == 255
                && android.graphics.Color.alpha(icon.getPixel(icon.getWidth() / 2, 1)) == 0;
    }

    public static void stopPickerServer(MockWebServer server) throws java.io.IOException {
        // The properties are cleared before shutdown so later tests no longer point at this
        // server.
        System.clearProperty("request.storage_url");
        System.clearProperty("picker.wallpaper_url");
        System.clearProperty("picker.icon_pack_url");
        server.shutdown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourTapsArePreviewedAndOnlyApplyWritesThem() throws Exception {
        // Mail and Maps are installed so the desktop has icons. The home activity is kept as a
        // controller so it can be brought back after Apply.
        LauncherStartTest.installApps("Mail", "Maps");
        org.robolectric.android.controller.ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        CustomizationPickerActivity activity = startPicker();
        ColorSectionController colors = section(activity, ColorSectionController.class);
        // The options come from a coroutine; the basic page holds None and the preset colours.
        idleUntil(() -> colors.pager.getAdapter().getItemCount() == 2);
        // The "basic" tab turns the pager to the preset colours.
        com.google.android.material.tabs.TabLayout tabs = colors.sectionView.findViewById(R.id.color_section_tabs);
        // Selecting tab 1 turns the pager to page 1 at once, without idling, as the next assert
        // shows.
        tabs.getTabAt(1).select();
        assertEquals(1, colors.pager.getCurrentItem());
        layout(activity);
        RecyclerView grid = colors.currentPresenter.recyclerView;
        // Two colours: each pick is previewed, and the grid is drawn again between them.
        for (int pick = 1; pick <= 2; pick++) {
            // Grid children 1 and 2 are clicked and child 0 is left alone. Each click adds to the
            // preview list rather than replacing it, so after pick n the preview holds n entries.
            // The looper clock is advanced 600 ms, then the first wait checks the count and the
            // second waits for the callback's preview data before the grid is laid out again.
            grid.getChildAt(pick).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            // picks copies the loop variable, which the lambda cannot capture because it changes.
            int picks = pick;
            idleUntil(() -> setting("color_cfg_preview") != null && picksIn("color_cfg_preview") == picks);
            idleUntil(() -> colors.callback.getPreviewData().getValue() != null);
            layout(activity);
        }
        assertEquals(2, picksIn("color_cfg_preview"));
        // Until Apply the applied key stays unset, while the controller holds exactly the two
        // picks.
        assertEquals(null, setting("color_cfg"));
        assertEquals(2, colors.filteredOptions.size());

        tapApply(activity);
        // Apply writes both picks to color_cfg.
        idleUntil(() -> setting("color_cfg") != null);
        assertEquals(2, picksIn("color_cfg"));

        // Back on the home screen the icons stand on a plate of one of the chosen colours.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray applied = new JSONArray(setting("color_cfg"));
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable)
                LauncherStartTest.iconFor(home.get(), "com.example.mail").getIcon()).getBitmap();
        // The plate is sampled at the horizontal centre, a twentieth of the way down. Each applied
        // accent is stored as hex without alpha, so 0xFF000000 is ORed in before comparing it with
        // the opaque pixel.
        int plate = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 20);
        java.util.List<Integer> accents = new java.util.ArrayList<>();
        for (int i = 0; i < applied.length(); i++) {
            accents.add(0xFF000000 | Integer.parseInt(applied.getJSONObject(i)
                    .getString("android.theme.customization.accent_color"), 16));
        }
        assertTrue(accents + " " + Integer.toHexString(plate), accents.contains(plate));
    }

    static int picksIn(String key) {
        try {
            // Gives the length of the JSON array stored under key, or -1 whenever the row cannot
            // be read as one, so polling callers keep waiting instead of failing.
            return new JSONArray(setting(key)).length();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Each pass opens a fresh picker, picks the first recommended wallpaper from the local server
     * and applies it to one destination: 0 home, 1 lock, 2 both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendedWallpaperGivesTheWallpaperColoursAndIsSetWhereTheUserSays() throws Exception {
        MockWebServer server = startPickerServer();
        try {
            for (int destination = 0; destination < 3; destination++) {
                CustomizationPickerActivity activity = startPicker();
                layout(activity);
                // The wallpaper surface is created before the pick so the fetched wallpaper can be
                // drawn in the preview card.
                createSurface(section(activity, WallpaperPreviewPresenter.class).wallpaperSurface);
                ui.wallpaper.picker.RecommendSection recommend = section(activity, ui.wallpaper.picker.RecommendSection.class);
                recommend.recyclerView.getChildAt(0).performClick();
                // The wallpaper comes from the server into the preview card; its colours fill the first tab.
                ColorSectionController colors = section(activity, ColorSectionController.class);
                idleUntil(() -> {
                    layout(activity);
                    return colors.wallpaperColorWrap != null && colors.currentPresenter != null
                            && colors.pager.getCurrentItem() == 0 && colors.currentPresenter.options.size() > 0;
                });
                assertTrue(colors.currentPresenter.options.size() > 0);

                tapApply(activity);
                app.customization.model.SetWallpaperDialog dialog = (app.customization.model.SetWallpaperDialog)
                        activity.getSupportFragmentManager().findFragmentByTag("set_wallpaper_dialog");
                int[] buttons = {R.id.set_home_wallpaper_button, R.id.set_lock_wallpaper_button, R.id.set_both_wallpaper_button};
                dialog.getDialog().findViewById(buttons[destination]).performClick();
                android.app.WallpaperManager wm = android.app.WallpaperManager.getInstance(activity);
                // For both, the lock bitmap is awaited and the home bitmap is then checked as
                // well, so destinations 1 and 2 share FLAG_LOCK here.
                int[] flags = {android.app.WallpaperManager.FLAG_SYSTEM, android.app.WallpaperManager.FLAG_LOCK,
                        android.app.WallpaperManager.FLAG_LOCK};
                int flag = flags[destination];
                idleUntil(() -> shadowOf(wm).getBitmap(flag) != null);
                assertNotNull(shadowOf(wm).getBitmap(flag));
                if (destination == 2) assertNotNull(shadowOf(wm).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
                // A home wallpaper is also kept as the launcher's copy (BitmapSaver).
                if (destination == 0) {
                    // getDir("image", 0) is the app's private image directory; the test polls
                    // until the copy appears there.
                    java.io.File copy = new java.io.File(activity.getDir("image", 0), "wallpaper_cache");
                    idleUntil(copy::exists);
                    assertTrue(copy.exists());
                }
                activity.finish();
            }
        } finally {
            // The server is shut down and the properties cleared even when a pass fails.
            stopPickerServer(server);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void threeDIconPackIsDownloadedFromTheServerAndApplied() throws Exception {
        LauncherStartTest.installApps("Mail", "Maps");
        Launcher home = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        MockWebServer server = startPickerServer();
        try {
            CustomizationPickerActivity activity = startPicker();
            app.iconpack.IconPackSectionPresenter packs = section(activity, app.iconpack.IconPackSectionPresenter.class);
            // The server's packs join the built-in Default.
            idleUntil(() -> packs.options.size() == 3);
            assertEquals("Neon", packs.options.get(1).name);
            layout(activity);
            View neon = null;
            // The pack's tile is found by identity: its view's tag is the same option object as
            // packs.options.get(1).
            for (View v : allViews(packs.viewPager)) {
                if (v.getTag() == packs.options.get(1)) neon = v;
            }
            java.util.List<String> shown = new java.util.ArrayList<>();
            // Records the tag of every fragment attached to the activity's own fragment manager,
            // with false leaving child managers out. The download dialog is therefore seen even if
            // it has closed by the time the selection is checked.
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentAttached(androidx.fragment.app.FragmentManager fm,
                                androidx.fragment.app.Fragment f, Context context) {
                            shown.add(f.getTag());
                        }
                    }, false);
            neon.performClick();
            // The download dialog shows until the pack has come from the server, then it is selected.
            idleUntil(() -> packs.selectedOptions.size() == 1 && packs.selectedOptions.get(0).name.equals("Neon"));
            assertTrue(shown.contains("download_dialog"));
            assertEquals("Neon", packs.selectedOptions.get(0).name);

            tapApply(activity);
            java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The apply broadcast is taken as the last one sent so far.
            Intent apply = sent.get(sent.size() - 1);
            assertEquals("apply_icon_pack", apply.getAction());
            assertEquals("Neon", apply.getStringExtra("extra_icon_pack"));
            // The desktop draws the downloaded pack: its icons take the pack's square.
            assertTrue(onSquarePlate(home, "com.example.mail"));
        } finally {
            stopPickerServer(server);
        }
    }

    @Test
    public void appliedPackIsTheOnlyOneSelectedWhenThePickerReopens() throws Exception {
        MockWebServer server = startPickerServer();
        // The pack list is not served, so the built-in packs stay.
        System.setProperty("picker.icon_pack_url", server.url("/none.json").toString());
        try {
            CustomizationPickerActivity activity = startPicker();
            app.iconpack.IconPackSectionPresenter packs = section(activity, app.iconpack.IconPackSectionPresenter.class);
            layout(activity);
            // The fourth built-in option, found by the identity of its tile's tag, is clicked.
            for (View v : allViews(packs.viewPager)) {
                if (v.getTag() == packs.options.get(3)) v.performClick();
            }
            tapApply(activity);
            // A second picker is started after Apply, and it must read back only the applied pack
            // as selected.
            packs = section(startPicker(), app.iconpack.IconPackSectionPresenter.class);
            assertEquals(1, packs.selectedOptions.size());
            assertEquals("Default furry", packs.selectedOptions.get(0).name);
        } finally {
            stopPickerServer(server);
        }
    }

    /**
     * Pre-order list of v and every descendant, v first.
     */
    static java.util.List<View> allViews(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
