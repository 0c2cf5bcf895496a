/*
 * Drives the compose clock and weather widget the way the launcher hosts it. A shared helper
 * starts a launcher, adds the widget from the widget list, stores a style for its id and waits for
 * that style's layout to inflate. The tests then check the battery reading and the weather page
 * the widget opens, the free-style shape reacting to its settings screen, and the style sheet from
 * widget menu action 105 applying a style loaded from a local MockWebServer. Each server address
 * is a static field that is pointed at the mock and restored from a system property in a finally
 * block, so later tests see the normal value again.
 */
package com.torrovex.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * The compose clock/weather widget as the Launcher puts it on the desktop: the descriptor's layout
 * inflated into the widget frame, then given its widget id.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeClockWeatherWidgetTest {

    /** The Launcher that holds the widget. */
    static com.torrovex.launcher.Launcher launcher;

    /** Adds the compose clock from the Launcher's widget list, in the style its sheet stores for it. */
    private static ComposeClockWeatherWidgetView placeWidget(String type, int viewId) throws InterruptedException {
        // The launcher is kept in the static field so a test can later read the activities this
        // launcher started.
        launcher = com.torrovex.launcher.LauncherStartTest.start("Mail");
        android.view.ViewGroup host = (android.view.ViewGroup) com.torrovex.launcher.LauncherHubTest.addFromWidgetList(launcher, 0);
        ComposeClockWeatherWidgetView widget = (ComposeClockWeatherWidgetView) host.getChildAt(0);
        // The widget id comes from the LauncherAppWidgetInfo stored as the host view's tag.
        int id = ((com.torrovex.launcher.LauncherAppWidgetInfo) host.getTag()).appWidgetId;
        // The style is committed under "pref_widget_type" plus the id before setAppWidget, so the
        // widget finds it when it reads its configuration for that id.
        RuntimeEnvironment.getApplication().getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .putString("pref_widget_type" + id, type).commit();
        widget.setAppWidget(id);
        shadowOf(Looper.getMainLooper()).idle();
        // Inflation of the style's layout can finish late, so the loop polls up to 500 times 20
        // ms, about 10 seconds, until the view with the given id exists. It returns either way,
        // and the caller's lookups then fail if the view never appeared.
        for (int i = 0; i < 500 && widget.findViewById(viewId) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return widget;
    }

    @Test
    public void widgetShowsItsStyleBatteryAndOpensTheWeather() throws Exception {
        // The sticky battery broadcast is sent before the widget is placed so the widget can read
        // a level of 57 when it registers for battery changes.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        ComposeClockWeatherWidgetView widget = placeWidget("compose_clock_1", R.id.battery_level);
        assertEquals("compose_clock_1", widget.getWidgetType());
        assertEquals("57%", ((TextView) widget.findViewById(R.id.battery_level)).getText().toString());
        // The battery image's drawable level is the percent times 100: 57 becomes 5700 on the 0 to
        // 10000 drawable scale.
        assertEquals(5700, ((ImageView) widget.findViewById(R.id.battery_iv)).getDrawable().getLevel());

        // The weather icon opens the weather page, which asks the weather server.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"location\":{\"name\":\"Lisbon\",\"code\":\"lis\"},\"current\":{\"temp\":\"21.4\",\"description\":\"Sunny\",\"icon\":1}}"));
            server.start();
            // The weather page reads this static URL, so pointing it at the mock keeps the request
            // local.
            WidgetWeatherActivity.serverUrl = server.url("/").toString();
            widget.findViewById(R.id.digital_clock_weather).performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
            WidgetWeatherActivity page = Robolectric.buildActivity(WidgetWeatherActivity.class, started).setup().get();
            // Waits at most 10 seconds for the page's request; a null result fails on the next
            // line.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            // The location parameter is empty because no location has been set for the page.
            assertEquals("/weather?location=", request.getPath());
            TextView temp = page.findViewById(R.id.weather_temp);
            // The reply is parsed and shown asynchronously, so the loop polls up to 250 times 20
            // ms until the temperature text is filled.
            for (int i = 0; i < 250 && temp.getText().length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The served temperature "21.4" is shown rounded to a whole degree with a unit, as
            // "21°C".
            assertEquals("21°C", temp.getText().toString());
            assertEquals("Lisbon", ((TextView) page.findViewById(R.id.weather_location)).getText().toString());
        } finally {
            // Restores the static URL even after a failed assertion, falling back to the
            // property's default when it is unset.
            WidgetWeatherActivity.serverUrl = System.getProperty("weather.server_url", "https://weather.example/");
        }
    }

    /** Free-style style: the app shape of the widget takes the settings its settings screen stores. */
    @Test
    public void freeStyleShapeTakesItsSettings() throws Exception {
        // Style compose_clock_3 inflates the free-style view, and the helper waits for that view's
        // id.
        ComposeClockWeatherWidgetView widget = placeWidget("compose_clock_3", R.id.freestyle_view);
        app.widget.FreeStyleWidgetView shape =
                ((com.torrovex.launcher.widget.custom.freestyle.FreeStyleWrapView)
                        widget.findViewById(R.id.freestyle_view)).getFreeStyleWidgetView();
        // The title starts hidden.
        assertEquals(false, shape.showTitle);
        // The settings screen is opened for the same widget id, taken from the tag of the widget's
        // parent host view.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), com.midelor.freestyle.FreeStyleSettingActivity.class)
                .putExtra("appWidgetId", ((com.torrovex.launcher.LauncherAppWidgetInfo) ((android.view.View) widget.getParent()).getTag()).appWidgetId);
        com.midelor.freestyle.FreeStyleSettingActivity screen =
                Robolectric.buildActivity(com.midelor.freestyle.FreeStyleSettingActivity.class, settings).setup().get();
        ((android.widget.CompoundButton) screen.findViewById(R.id.freestyle_show_title)).setChecked(true);
        // Done saves the screen's choices, and the idle below lets the change reach the shape
        // already on screen.
        screen.findViewById(R.id.freestyle_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same shape object read earlier now shows its title, so the setting is applied to the
        // live view without rebuilding it.
        assertEquals(true, shape.showTitle);
    }

    /** Widget settings (menu action 105): the style sheet lists the server's styles; a tap applies one. */
    @Test
    public void styleSheetAppliesAServerStyle() throws Exception {
        // This test places the widget directly with addWidgetToWorkspace instead of going through
        // the shared helper.
        com.torrovex.launcher.Launcher launcher = Robolectric.buildActivity(com.torrovex.launcher.Launcher.class).setup().get();
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        launcher.addWidgetToWorkspace(new ComposeClockWeatherWidget());
        shadowOf(Looper.getMainLooper()).idle();
        com.torrovex.launcher.CellLayout page = launcher.mWorkspace.getScreen(0);
        android.view.ViewGroup hostView = null;
        // Scans page 0 for the host view, whose tag is the widget's info; if more than one child
        // matches, the last one wins.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getTag() instanceof com.torrovex.launcher.LauncherAppWidgetInfo) {
                hostView = (android.view.ViewGroup) page.getChildAt(i);
            }
        }
        com.torrovex.launcher.LauncherAppWidgetInfo info = (com.torrovex.launcher.LauncherAppWidgetInfo) hostView.getTag();
        ComposeClockWeatherWidgetView widget = (ComposeClockWeatherWidgetView) hostView.getChildAt(0);
        // The widget is given the host's id by hand, as the helper does.
        widget.setAppWidget(info.appWidgetId);
        try (MockWebServer server = new MockWebServer()) {
            // The served list holds a single style node, compose_clock_4, with an empty preview
            // and an empty download URL.
            server.enqueue(new MockResponse().setBody("{\"version\":\"1\",\"nodes\":[{\"name\":\"compose_clock_4\",\"preview\":\"\","
                    + "\"resources\":{\"download_url\":\"\"}}]}"));
            server.start();
            // The sheet builds its request from this static base URL.
            ComposeClockWeatherBottomDialogFragment.listUrl = server.url("/clock/").toString();
            // Action 105 on the widget's quick action listener opens the style sheet under the tag
            // "widget_dialog".
            new com.torrovex.launcher.WorkspaceQuickActionListener(launcher.mWorkspace,
                    ComposeClockWeatherWidget.class.getName(), hostView, info, new android.view.View[1]).onActionClick(105);
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet asks for the compose-clock list with version 0.
            assertEquals("/clock/compose-clock?version=0", server.takeRequest(10, TimeUnit.SECONDS).getPath());
            ComposeClockWeatherBottomDialogFragment sheet = (ComposeClockWeatherBottomDialogFragment)
                    launcher.getSupportFragmentManager().findFragmentByTag("widget_dialog");
            androidx.recyclerview.widget.RecyclerView list = sheet.requireView().findViewById(R.id.rv);
            // Polls up to 250 times 20 ms until the list has an adapter with at least one item.
            for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The list is measured and laid out by hand so that a view holder exists for position
            // 0 before its image is clicked.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1000);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping the style stores it for the widget id, switches the live widget to it and
            // closes the sheet, which the three assertions check in turn.
            assertEquals("compose_clock_4", ColorWidgetBean.Companion.getWidgetType(launcher, info.appWidgetId));
            assertEquals("compose_clock_4", widget.getWidgetType());
            assertEquals(null, launcher.getSupportFragmentManager().findFragmentByTag("widget_dialog"));
        } finally {
            // Restores the list URL from its property even when the test fails.
            ComposeClockWeatherBottomDialogFragment.listUrl = System.getProperty("widget.compose_clock_url", "https://cdn.example/clock/");
        }
    }
}
