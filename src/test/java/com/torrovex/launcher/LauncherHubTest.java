/*
 * Robolectric tests that start the Launcher through LauncherStartTest helpers and follow the work
 * it hands to other screens and back: the icon editor's save, the darker-overlay broadcast, widget
 * long-press menus, clock and free-style style downloads, the clock's photo pick and the rate
 * prompt. Style lists and zips come from local MockWebServer instances whose list body has its ZIP
 * marker replaced by the server's own zip URL, so downloads stay on this machine. Tests point
 * static URL fields or system properties at the server and put them back in finally, because those
 * values outlive a single test. idleUntil polls the main looper with real sleeps for work that
 * finishes on other threads.
 */
package com.torrovex.launcher;

import static com.torrovex.launcher.LauncherStartTest.iconFor;
import static com.torrovex.launcher.LauncherStartTest.popupAction;
import static com.torrovex.launcher.LauncherStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.freestyle.support.FreeStylePrefs;
import app.widget.FreeStyleWidgetView;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.torrovex.launcher.widget.custom.ColorWidgetBean;
import com.torrovex.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;
import com.torrovex.launcher.widget.custom.freestyle.FreeStyleWrapView;
import com.weather.widget.ParallaxLayout;
import com.welrovan.select.activities.ChoseAppsActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import iconchange.IconUtils;
import s6.PrimeRateDialog;

/**
 * The jobs the Launcher hands on: icon edits, the widget menu, the clock's photo and the prime
 * rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHubTest {

    /** Saves an edit in the icon editor the way the user does. */
    private static void editIcon(ComponentName cn, long iconId, String title) {
        // component_name and icon_id tell the editor which entry to change; -1 is passed for an
        // app that has no workspace item, as the Maps case shows.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("component_name", cn).putExtra("icon_id", iconId);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, start).setup().get();
        ((EditText) editor.findViewById(R.id.edit_info_title)).setText(title);
        // Save is followed by an idle so that the result has reached the Launcher before the
        // caller asserts.
        editor.findViewById(R.id.edit_info_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J1: the icon editor's save reaches the Launcher: a workspace icon and a drawer entry. */
    @Test
    public void iconEditReachesWorkspaceAndDrawer() {
        // start installs the named apps and opens the Launcher; Mail is expected to have a
        // workspace icon.
        Launcher launcher = start("Mail", "Maps", "Music", "Notes", "Photos");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.Main");
        BubbleTextView icon = (BubbleTextView) iconFor(launcher, "com.example.mail");
        // The favorites row id of that icon, used both for the editor and for the database query.
        long id = ((ItemInfo) icon.getTag()).id;
        editIcon(mail, id, "Post");
        assertEquals("Post", icon.getText().toString());
        // finishLoading is run before the query so that the model's pending work, including the
        // edit's write, has finished.
        LauncherStartTest.finishLoading();
        try (Cursor c = LauncherSettings.DatabaseHelper.getInstance(launcher).getReadableDatabase().rawQuery(
                "SELECT title, itemType, icon FROM favorites WHERE _id=?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Post", c.getString(0));
            // The row must carry the new title, item type 1 and a non-null icon blob.
            assertEquals(1, c.getInt(1));
            assertNotNull(c.getBlob(2));
        }

        ComponentName maps = new ComponentName("com.example.maps", "com.example.Main");
        // With icon id -1 the edit goes to the drawer entry: its title changes, and an icon file
        // is written under the key built from package and class name.
        editIcon(maps, -1, "Atlas");
        assertEquals("Atlas", launcher.findApp(maps).title.toString());
        String key = IconUtils.getKey(maps.getPackageName(), maps.getClassName());
        assertTrue(IconUtils.getIconFile(maps.getPackageName(), key).exists());
    }

    /** J1: the darker-overlay setting's broadcast dims the desktop, or clears the dim when off. */
    @Test
    public void darkerOverlayFollowsItsSetting() {
        Launcher launcher = start("Mail");
        LauncherPrefs.putBoolean(launcher, "pref_desktop_darker_overlay_enable", true);
        // Opacity 60 means 60 percent of 255, which is 153, so the expected colour is black with
        // alpha 153: 153 << 24.
        LauncherPrefs.putInt(launcher, 60, "pref_desktop_darker_overlay_opacity");
        // setPackage makes the broadcast explicit to this app, so it reaches the Launcher's own
        // receiver.
        Intent change = new Intent("action_change_desktop_darker_overlay_opacity").setPackage(launcher.getPackageName());
        launcher.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = launcher.findViewById(R.id.darker_overlay);
        assertEquals(153 << 24, ((ColorDrawable) overlay.getBackground()).getColor());
        LauncherPrefs.putBoolean(launcher, "pref_desktop_darker_overlay_enable", false);
        launcher.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting off, the overlay becomes fully transparent, colour 0.
        assertEquals(0, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    public static View addFromWidgetList(Launcher launcher, int row) {
        // Rows are picked by index, so each caller's row number stands for one widget kind in the
        // list's order: 0 compose clock, 1 compose widget, 4 free-style and so on, as the tests
        // use them.
        launcher.showWidgetsView(false, true);
        ((ViewGroup) launcher.findViewById(R.id.widgets_list)).getChildAt(row).performClick();
        // One second of looper time lets the widget be added and bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The widget just added is taken to be the last one in the model's list.
        LauncherAppWidgetInfo info = LauncherModel.sBgDataModel.appWidgets.get(LauncherModel.sBgDataModel.appWidgets.size() - 1);
        return launcher.mWorkspace.getViewForItem(info);
    }

    /**
     * J10: a long-pressed widget dims the desktop and offers its menu: the free-style widget's
     * settings open for result 4002 with its size; Remove takes the widget off the page and out of
     * the favorites. Closing the menu takes the dim away.
     */
    @Test
    public void widgetMenuOpensSettingsAndRemoves() {
        Launcher launcher = start("Mail");
        // Row 5 is a free-style widget; its 4x1 span is checked below.
        View freeStyle = addFromWidgetList(launcher, 5);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) freeStyle.getTag();
        assertTrue(freeStyle.performLongClick());
        // A scrim progress above 0 is the desktop dim while the menu is open.
        assertTrue(launcher.mDragLayer.getScrimProgress() > 0);
        // Action 105 opens the widget's settings; once it is clicked the menu closes and the dim
        // falls back to exactly 0.
        popupAction(launcher, 105).performClick();
        assertEquals(0f, launcher.mDragLayer.getScrimProgress(), 0f);
        // Request code 4002 and its extras: the widget id, the span as 4x1, and
        // extra_is_create_setting false because the widget already exists; with default true, a
        // missing extra would also fail.
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(4002, settings.requestCode);
        assertEquals(com.midelor.freestyle.FreeStyleSettingActivity.class.getName(),
                settings.intent.getComponent().getClassName());
        assertEquals(info.appWidgetId, settings.intent.getIntExtra("appWidgetId", 0));
        assertEquals("4x1", settings.intent.getStringExtra("extra_span"));
        assertFalse(settings.intent.getBooleanExtra("extra_is_create_setting", true));

        freeStyle.performLongClick();
        // Action 102 removes the widget.
        popupAction(launcher, 102).performClick();
        assertNull(launcher.mWorkspace.getViewForItem(info));
        LauncherStartTest.finishLoading();
        try (Cursor c = LauncherSettings.DatabaseHelper.getInstance(launcher).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM favorites WHERE _id=?", new String[]{String.valueOf(info.id)})) {
            // A count of 0 means the favorites row is gone as well as the view.
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time; on timeout it returns without failing, so callers assert
        // afterwards.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Real sleeps give other threads time to run, and each idle runs whatever they posted
            // back to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A server of one style list ("/clock/...") whose entry of the given name downloads as /zips/<name>.zip. */
    private static MockWebServer styleServer(String list, String name, Object... entries) throws Exception {
        // The zip is built once in memory from name/content pairs: even indexes are entry names,
        // odd ones are contents as byte[] or a UTF-8 string; an odd count of arguments throws.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1] : ((String) entries[i + 1]).getBytes("UTF-8"));
            }
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path under /clock/, whatever its query, gets the list, with ZIP replaced by
                // this server's absolute zip URL.
                if (request.getPath().startsWith("/clock/")) {
                    return new MockResponse().setHeader("Content-Type", "text/plain").setBody(list.replace("ZIP",
                            request.getRequestUrl().resolve("/zips/" + name + ".zip").toString()));
                }
                // Only the exact zip path serves the bytes; anything else, such as a URL with a
                // suffix appended, gets a 404.
                return request.getPath().equals("/zips/" + name + ".zip")
                        ? new MockResponse().setBody(new Buffer().write(bytes.toByteArray())) : new MockResponse().setResponseCode(404);
            }
        });
        // start binds a free local port; each caller shuts the server down in finally.
        server.start();
        return server;
    }

    /** Taps the first style of the open style sheet once the server's list is in. */
    private static DialogFragment tapFirstStyle(Launcher launcher) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The style sheet is the dialog fragment under the tag widget_dialog in the Launcher's
        // fragment manager.
        DialogFragment sheet = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("widget_dialog");
        RecyclerView list = sheet.requireView().findViewById(R.id.rv);
        // The list comes from the server on another thread, so the adapter is polled until it has
        // items.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes unspecified specs; the layout after it binds the first holder,
        // whose iv child is then clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        return sheet;
    }

    /**
     * A clock style downloaded as a zip becomes the folder its widget reads and
     * shows its layers; each widget has its own positive id, and a removed widget's id is not
     * given again.
     */
    @Test
    public void downloadedClockStylesShowTheirLayers() throws Exception {
        // A config of one tv_clock view filling the widget; both servers' zips carry it as
        // cfg.json.
        String cfg = "[{\"type\":\"tv_clock\",\"view_info\":{\"position\":{\"x\":0,\"y\":0,\"width\":1,\"height\":1}}}]";
        Launcher launcher = start("Mail", "Maps");
        // This entry names its zip under download_url, and its layer_cfg.json holds one
        // parallax_widget layer, which the clock must show as a ParallaxLayout with exactly one
        // child.
        MockWebServer compose = styleServer("{\"version\":\"1\",\"nodes\":[{\"name\":\"neon\",\"preview\":\"\","
                + "\"resources\":{\"download_url\":\"ZIP\"}}]}", "neon", "layer_cfg.json",
                "{\"name\":\"neon\",\"layer\":[{\"type\":\"parallax_widget\",\"position\":{\"x\":0,\"y\":0,\"width\":1,\"height\":1}}]}",
                "cfg.json", cfg);
        // The second server's entry names its zip under zip_url with a version number instead.
        MockWebServer samsung = styleServer("{\"version\":\"1\",\"nodes\":[{\"name\":\"dial\",\"preview\":\"\","
                + "\"resources\":{\"zip_url\":\"ZIP\",\"version\":1}}]}", "dial", "cfg.json", cfg);
        try {
            // listUrl is a static field and the other URL a system property; both are restored in
            // finally so later tests see the defaults again.
            ComposeClockWeatherBottomDialogFragment.listUrl = compose.url("/clock/").toString();
            System.setProperty("widget.samsung_clock_url", samsung.url("/clock/").toString());
            // Row 0 is the compose clock; its clock view is the host's first child.
            ViewGroup host = (ViewGroup) addFromWidgetList(launcher, 0);
            int composeId = ((LauncherAppWidgetInfo) host.getTag()).appWidgetId;
            ComposeClockWeatherWidgetView clock = (ComposeClockWeatherWidgetView) host.getChildAt(0);
            host.performLongClick();
            popupAction(launcher, 105).performClick();
            DialogFragment sheet = tapFirstStyle(launcher);
            idleUntil(() -> clock.getChildCount() > 0 && clock.getChildAt(0) instanceof ParallaxLayout);
            assertEquals(1, ((ViewGroup) clock.getChildAt(0)).getChildCount());
            sheet.dismissNow();
            // The downloaded zip is unpacked into res/compose_widget/neon under the external files
            // folder.
            assertTrue(new File(launcher.getExternalFilesDir(null), "res/compose_widget/neon").isDirectory());

            host.performLongClick();
            // The first widget is removed before the next is added, so samsungId greater than
            // composeId shows that a removed widget's id is not handed out again.
            popupAction(launcher, 102).performClick();
            ViewGroup samsungHost = (ViewGroup) addFromWidgetList(launcher, 2);
            int samsungId = ((LauncherAppWidgetInfo) samsungHost.getTag()).appWidgetId;
            assertTrue(composeId > 0 && samsungId > composeId);
            samsungHost.performLongClick();
            // Action 110 opens this widget's style sheet.
            popupAction(launcher, 110).performClick();
            tapFirstStyle(launcher);
            idleUntil(() -> samsungHost.findViewById(R.id.parallax_view) != null);
            assertEquals(1, ((ViewGroup) samsungHost.findViewById(R.id.parallax_view)).getChildCount());
            // The picked style name is stored per widget id.
            assertEquals("dial", ColorWidgetBean.Companion.getWidgetType(launcher, samsungId));
        } finally {
            compose.shutdown();
            samsung.shutdown();
            // Falls back to the widget.compose_clock_url property when it is set, otherwise to the
            // built-in list URL.
            ComposeClockWeatherBottomDialogFragment.listUrl = System.getProperty("widget.compose_clock_url", "https://cdn.example/clock/");
            System.clearProperty("widget.samsung_clock_url");
        }
    }

    /**
     * A new free-style widget's edit button opens its style list; the style picked there is
     * downloaded and the widget draws its coloured background (TaskRunnable kind 1).
     */
    @Test
    public void freeStyleWidgetShowsTheStylePickedFromItsEditButton() throws Exception {
        Launcher launcher = start("Mail", "Maps");
        View host = addFromWidgetList(launcher, 4);
        FreeStyleWidgetView widget = ((FreeStyleWrapView) host.findViewById(R.id.freestyle_view)).getFreeStyleWidgetView();
        // A newly added free-style widget shows its edit button until it has been set up.
        assertEquals(View.VISIBLE, widget.editButton.getVisibility());
        widget.editButton.performClick();
        // The edit button starts the style list as a plain activity, carrying the widget id.
        Intent styles = shadowOf(launcher).getNextStartedActivity();
        assertEquals(((LauncherAppWidgetInfo) host.getTag()).appWidgetId, styles.getIntExtra("appWidgetId", 0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // config.json places colour a at (0.5, 0.5); the same 20 x 20 PNG is used for
        // pathBackground_1.png and for a.png.
        MockWebServer server = styleServer("{\"nodes\":[{\"name\":\"heart\",\"preview\":\"p\",\"resources\":{\"name\":\"heart\","
                + "\"zip_url\":\"ZIP\",\"preview_url\":\"p\"}}],\"version\":\"1\"}", "heart",
                "config.json", "{\"colors\":[\"a\"],\"positions\":[[0.5,0.5]]}", "pathBackground_1.png", png.toByteArray(),
                "a.png", png.toByteArray());
        try {
            // STYLE_URL is static, so it is restored in finally.
            FreeStyleSelectStyleActivity.STYLE_URL = server.url("/clock/").toString();
            FreeStyleSelectStyleActivity list = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, styles).setup().get();
            idleUntil(() -> list.styleList.size() == 1);
            // The cell is created and bound by hand instead of laid out, then clicked to download
            // the style.
            RecyclerView.ViewHolder cell = list.recyclerView.getAdapter().createViewHolder(list.recyclerView, 0);
            list.recyclerView.getAdapter().bindViewHolder(cell, 0);
            cell.itemView.performClick();
            // The list activity finishes once the picked style is handled, which ends the wait.
            idleUntil(list::isFinishing);
        } finally {
            server.shutdown();
            FreeStyleSelectStyleActivity.STYLE_URL = System.getProperty("freestyle.style_url", "https://cdn.example/free_style/");
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The shape adapter's loader publishes the widget's background through liveData; a
        // LayerDrawable there means the downloaded style was built.
        app.freestyle.support.PathThemeStyleHelper style = ((app.freestyle.support.FreeStyleShapeAdapter) widget.shape).shapeLoader;
        idleUntil(() -> style.liveData.getValue() != null);
        assertTrue(style.liveData.getValue() instanceof android.graphics.drawable.LayerDrawable);
    }

    /**
     * A free-style widget's settings screen (menu 105) saves for its id, also
     * from a style picked in its list, and the widget shows them; the apps picked in the chooser
     * of an empty slot reach the widget.
     */
    @Test
    public void freeStyleWidgetTakesItsSettingsAndChosenApps() throws Exception {
        Launcher launcher = start("Mail", "Maps", "Music");
        View host = addFromWidgetList(launcher, 4);
        int id = ((LauncherAppWidgetInfo) host.getTag()).appWidgetId;
        FreeStyleWidgetView widget = ((FreeStyleWrapView) host.findViewById(R.id.freestyle_view)).getFreeStyleWidgetView();
        host.performLongClick();
        popupAction(launcher, 105).performClick();
        // The zip holds a single entry named a whose content is b.
        MockWebServer server = styleServer("{\"nodes\":[{\"name\":\"heart\",\"preview\":\"p\",\"resources\":{\"name\":\"heart\","
                + "\"zip_url\":\"ZIP\",\"preview_url\":\"p\"}}],\"version\":\"1\"}", "heart", "a", "b");
        FreeStyleSettingActivity settings;
        try {
            FreeStyleSelectStyleActivity.STYLE_URL = server.url("/clock/").toString();
            // The settings screen is started from the very intent the Launcher asked to start for
            // result.
            settings = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                    shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
            idleUntil(() -> settings.items.size() == 1);
            RecyclerView list = settings.recyclerView;
            RecyclerView.ViewHolder cell = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(cell, 0);
            cell.itemView.performClick();
            // Clicking the style starts another activity; its widget id is checked after the
            // server has been shut down.
            idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        } finally {
            server.shutdown();
            FreeStyleSelectStyleActivity.STYLE_URL = System.getProperty("freestyle.style_url", "https://cdn.example/free_style/");
        }
        assertEquals(id, shadowOf(settings).getNextStartedActivity().getIntExtra("appWidgetId", 0));
        ((CompoundButton) settings.findViewById(R.id.freestyle_show_title)).setChecked(true);
        settings.findViewById(R.id.freestyle_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(widget.showTitle);
        assertEquals(View.GONE, widget.editButton.getVisibility());

        // The first slot of the shape view is empty, so clicking it opens the app chooser for
        // result 4001.
        widget.shapeView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(4001, chooser.requestCode);
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().get();
        RecyclerView apps = chose.findViewById(R.id.chose_apps_list);
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        // Two apps are picked, and the chooser's own result intent is handed back to the Launcher.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        chose.findViewById(R.id.chose_apps_done).performClick();
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(chose).getResultIntent());
        // The two apps are saved under the widget id and also held by the widget itself.
        assertEquals(2, FreeStylePrefs.loadApps(launcher, id).size());
        assertEquals(2, widget.appInfos.size());
        // The next custom widget gets a positive id of its own (pref_last_custom_widget_id).
        int next = ((LauncherAppWidgetInfo) addFromWidgetList(launcher, 4).getTag()).appWidgetId;
        assertTrue(id > 0 && next > id);
    }

    /**
     * The compose widget's style picker (menu 105) lists the styles of the server its setting
     * names; the picked style's images are downloaded and one shows in the widget's photo.
     */
    @Test
    public void composeWidgetPickerShowsThePickedStylesImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The odd width of 21 identifies this picture when it appears in the widget.
        Bitmap.createBitmap(21, 13, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = styleServer("{\"nodes\":[{\"name\":\"neon\",\"preview\":\"p\",\"resources\":{\"name\":\"neon\","
                + "\"download_url\":\"ZIP\",\"span_x\":4}}],\"version\":\"1\"}", "neon", "photo.png", png.toByteArray());
        Launcher launcher = start("Mail", "Maps");
        try {
            System.setProperty("widget.compose_widget_url", server.url("/clock/").toString());
            // Row 1 is the compose widget.
            View host = addFromWidgetList(launcher, 1);
            int id = ((LauncherAppWidgetInfo) host.getTag()).appWidgetId;
            host.performLongClick();
            popupAction(launcher, 105).performClick();
            tapFirstStyle(launcher);
            // The style name is stored in widget_cfg_pref_name under pref_widget_type followed by
            // the widget id.
            idleUntil(() -> "neon".equals(launcher.getSharedPreferences("widget_cfg_pref_name", 0).getString("pref_widget_type" + id, null)));
            assertEquals("neon", launcher.getSharedPreferences("widget_cfg_pref_name", 0).getString("pref_widget_type" + id, null));
            // The first request the server records is the list fetch, made at this path with
            // version 0.
            assertEquals("/clock/p-m-c-w?version=0", server.takeRequest().getPath());
            android.widget.ImageView photo = ((com.torrovex.launcher.widget.custom.ComposeWidgetWrapView)
                    ((ViewGroup) host).getChildAt(0)).getComposeView().photoView;
            idleUntil(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            assertEquals(21, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        } finally {
            server.shutdown();
            System.clearProperty("widget.compose_widget_url");
        }
    }

    /** A style whose download fails hides the picker's progress again (DownloadSuccessCallback.onError). */
    @Test
    public void composeWidgetPickerHidesItsProgressWhenTheDownloadFails() throws Exception {
        // The appended .missing makes a URL the server answers with 404, so the zip download
        // fails.
        MockWebServer server = styleServer("{\"nodes\":[{\"name\":\"neon\",\"preview\":\"\",\"resources\":{\"name\":\"neon\","
                + "\"download_url\":\"ZIP.missing\"}}],\"version\":\"1\"}", "neon");
        Launcher launcher = start("Mail", "Maps");
        try {
            System.setProperty("widget.compose_widget_url", server.url("/clock/").toString());
            addFromWidgetList(launcher, 1).performLongClick();
            popupAction(launcher, 105).performClick();
            View progress = tapFirstStyle(launcher).requireView().findViewById(R.id.progress);
            // Waits for two requests, the list and then the failed zip, and for the progress view
            // to be GONE again.
            idleUntil(() -> server.getRequestCount() >= 2 && progress.getVisibility() == View.GONE);
            server.takeRequest();
            // The timed takeRequest returns null when nothing arrives; the second request must be
            // the suffixed zip path.
            assertEquals("/zips/neon.zip.missing", server.takeRequest(1, TimeUnit.SECONDS).getPath());
            assertEquals(View.GONE, progress.getVisibility());
        } finally {
            server.shutdown();
            System.clearProperty("widget.compose_widget_url");
        }
    }

    /** Adds the widget list's third widget, focuses the window and lays the widget out at 400 x 400. */
    private View laidOutWidget(Launcher launcher) {
        // Row 2 is the widget these touch tests use.
        View host = addFromWidgetList(launcher, 2);
        // Tells the view tree its window has focus, as on a real screen, before touches are sent.
        launcher.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 400 x 400, so the touch point (200, 200) lands in the middle.
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 400);
        return host;
    }

    /** A press held on a widget whose views take the touch opens its menu (RefreshScheduler). */
    @Test
    public void heldPressOnAWidgetOpensItsMenu() {
        Launcher launcher = start("Mail");
        View host = laidOutWidget(launcher);
        // Only a DOWN at the centre, with no UP; a second of looper time passes the long-press
        // delay.
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The Remove action being present shows that the menu opened.
        assertNotNull(popupAction(launcher, 102));
        assertTrue(launcher.mDragLayer.getScrimProgress() > 0);
    }

    /** A press that moves past the touch slop, as a scroll inside the widget does, opens no menu. */
    @Test
    public void movedPressOnAWidgetOpensNoMenu() {
        Launcher launcher = start("Mail");
        View host = laidOutWidget(launcher);
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // A move of 100 px down is far past the touch slop, so the pending long press is dropped.
        host.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(popupAction(launcher, 102));
    }

    /** A weather clock on the desktop takes its text colour from the wallpaper on each minute tick (ClockTickTask). */
    @Test
    public void clockTickColoursTheClockFromTheWallpaper() throws Exception {
        Launcher launcher = start("Mail");
        // Row 6 is the weather clock widget.
        ViewGroup host = (ViewGroup) addFromWidgetList(launcher, 6);
        com.weather.widget.LiuDigtalClock clock = (com.weather.widget.LiuDigtalClock) ((ViewGroup) host.getChildAt(0)).getChildAt(0);
        // Auto mode makes the clock take its text colour from the wallpaper; the green start
        // colour shows when it has changed.
        clock.setWeatherColorModeIsAuto(true);
        clock.clockTimeTv.setTextColor(0xFF00FF00);
        // Robolectric's WallpaperManager gives no colours; the wallpaper's palette is a black one.
        weather.widget.WallpaperPaletteHolder.getInstance().palette = androidx.palette.graphics.Palette.from(
                java.util.Collections.singletonList(new androidx.palette.graphics.Palette.Swatch(0xFF000000, 5)));
        try {
            // ACTION_TIME_TICK is the system's minute tick that the clock update follows.
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idleUntil(() -> clock.clockTimeTv.getCurrentTextColor() != 0xFF00FF00);
        } finally {
            // The singleton's instance is cleared so the black palette does not leak into later
            // tests.
            weather.widget.WallpaperPaletteHolder.instance = null;
        }
        int color = clock.clockTimeTv.getCurrentTextColor();
        // Either of the clock's two colours passes, since which one is chosen depends on the
        // palette.
        assertTrue(color == clock.mDarkColor || color == clock.mLightColor);
    }

    /** The compose clock's photo frame: the picked image is masked into the widget's photo. */
    @Test
    public void pickedPhotoReachesTheClock() throws Exception {
        Launcher launcher = start("Mail");
        ViewGroup host = (ViewGroup) addFromWidgetList(launcher, 0);
        ComposeClockWeatherWidgetView clock = (ComposeClockWeatherWidgetView) host.getChildAt(0);
        // Style compose_clock_5 has a photo frame; the frame is inflated later, so it is polled
        // for up to 200 times 10 ms.
        clock.updateType("compose_clock_5");
        View frame = null;
        for (int i = 0; i < 200 && frame == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            frame = clock.findViewById(R.id.frame_iv);
        }
        frame.performClick();
        // The Launcher keeps the clock that asked for a photo until the result comes back.
        assertTrue(launcher.customClockWeatherWidgetView == clock);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        File photo = new File(launcher.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI of a 60 x 80 PNG goes back as the picked image, after which the Launcher must
        // forget the clock.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNull(launcher.customClockWeatherWidgetView);
        File saved = null;
        // Up to 300 times 10 ms for the masked photo to be saved for this widget id; saved stays
        // null on timeout and the assertion then throws.
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = com.torrovex.launcher.widget.custom.ColorWidgetBean.Companion.getWidgetPhoto(launcher, clock.widgetId);
        }
        assertTrue(saved.exists());
    }

    /**
     * J15: a free user is asked to rate on every fifth return to the home screen (the count goes
     * on from 5 here); Later closes the prompt, Rate opens the store. A prime user is never asked.
     */
    @Test
    public void primeRatePromptEveryFifthResume() {
        // The count is a static field; starting it at 5 makes the very first resume show the
        // prompt.
        LauncherHelper.primeRateClickCount = 5;
        LauncherStartTest.installApps("Mail");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.finishLoading();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PrimeRateDialog);
        // Later must close the prompt.
        first.findViewById(R.id.latter).performClick();
        assertFalse(first.isShowing());
        // Four more resumes show no new dialog: the latest one is still the first.
        for (int i = 1; i < 5; i++) {
            controller.pause().resume();
            assertTrue(ShadowDialog.getLatestDialog() == first);
        }
        // The fifth resume after the first prompt shows a new one.
        controller.pause().resume();
        Dialog fifth = ShadowDialog.getLatestDialog();
        assertTrue(fifth instanceof PrimeRateDialog && fifth != first && fifth.isShowing());
        fifth.findViewById(R.id.rate).performClick();
        // Rate must start an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());

        // With is_purchased set, five further resumes show no new dialog.
        LauncherPrefs.putBoolean(controller.get(), "is_purchased", true);
        for (int i = 0; i < 5; i++) {
            controller.pause().resume();
        }
        assertTrue(ShadowDialog.getLatestDialog() == fifth);
    }
}
