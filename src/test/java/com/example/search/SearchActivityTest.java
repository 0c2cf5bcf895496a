/*
 * Tests the search screen using packages faked through Robolectric's ShadowPackageManager. Before
 * each test, two launchable apps with different update times are installed. SearchActivity is then
 * built and its RecyclerViews are measured and laid out by hand, so that rows exist to click or
 * long-press. Results are read from the intents and broadcasts that Robolectric's shadows record,
 * not from real activity switches. The hot-word test also serves JSON from a MockWebServer, which
 * the app finds through the search.hotword_url system property, and it opens search from the
 * launcher's dock bar.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The search screen's recent-apps rows and their quick actions, its hot words and top sites. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void installTwoApps() {
        // Fresh has the later update time (5000 against 1000), so it sorts first among recent
        // apps.
        install("com.old", "Old", 1000L);
        install("com.fresh", "Fresh", 5000L);
    }

    /**
     * Shared with SearchTipsTest. It registers a PackageInfo carrying the label and update time,
     * plus a ".Main" activity with a MAIN/LAUNCHER filter, so that queries for launchable
     * activities find the app.
     */
    static void install(String pkg, String label, long updated) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Setting nonLocalizedLabel lets loadLabel return the label without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    private static SearchActivity openSearch() {
        // visible() attaches the window, so the views below can be measured and laid out.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        RecyclerView list = activity.binding.recentApps;
        // An exact 1080 by 1920 pass makes the RecyclerView create its rows. The test reads them
        // through getChildCount and getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs the work posted to the main thread, such as adapter updates, before the test looks
        // at the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recentAppsAreRowsAndLongPressOffersLocateInfoUninstall() {
        SearchActivity activity = openSearch();
        RecyclerView list = activity.binding.recentApps;
        assertEquals(2, list.getChildCount());
        // The most recently updated app comes first.
        View first = list.getChildAt(0);
        assertEquals("Fresh", ((TextView) first.findViewById(com.welrovan.oreo.R.id.recent_app_title)).getText().toString());

        assertTrue(first.performLongClick());
        assertTrue(activity.recentAppsAdapter.popupMenu.mPopupWindow.isShowing());
        // Collects the popup's action view ids in display order.
        int[] ids = new int[activity.recentAppsAdapter.popupMenu.actionRow.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = activity.recentAppsAdapter.popupMenu.actionRow.getChildAt(i).getId();
        }
        assertEquals("[103, 101, 102]", java.util.Arrays.toString(ids));

        // "Locate" tells this package's launcher which component to show, then closes the search.
        activity.recentAppsAdapter.popupMenu.actionRow.findViewById(103).performClick();
        // The most recent broadcast is the one the Locate click sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent locate = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.oreo.ACTION_PISITIONING", locate.getAction());
        // The broadcast is limited to the launcher package, so only that package receives it.
        assertEquals("com.welrovan.oreo", locate.getPackage());
        assertEquals(new ComponentName("com.fresh", "com.fresh.Main"), locate.getParcelableExtra("componentName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapStartsTheAppAndInfoOpensItsDetails() {
        SearchActivity activity = openSearch();
        // The second row is com.old, because it has the older update time.
        View second = activity.binding.recentApps.getChildAt(1);
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A plain tap starts the app's launcher component.
        assertEquals(new ComponentName("com.old", "com.old.Main"), started.getComponent());

        second.performLongClick();
        activity.recentAppsAdapter.popupMenu.actionRow.findViewById(101).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // No settings app resolves here, so UiUtils.startActivitySafely offers it in a chooser.
        details = details.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(details);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.old"), details.getData());
        // The details intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The list laid out a screen wide, so that its rows are there. */
    static RecyclerView laidOut(RecyclerView list) {
        // A height spec of 0 is UNSPECIFIED with size 0, so the list takes its full content height
        // and every row gets laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The dock's search bar opens the search screen, which shows the server's hot words and top sites. */
    @Test
    public void hotWordsAndTopSitesComeFromTheServer() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        // Two hot words with protocol-relative links, and two top sites whose icon URLs point at
        // paths on this server.
        String json = "{\"hotword\":[{\"title\":\"Phones\",\"title_link\":\"//news.example/a\",\"news_date\":\"2026-12-01\"},"
                + "{\"title\":\"Weather\",\"title_link\":\"//news.example/b\",\"news_date\":\"2026-12-02\"}],"
                + "\"facebook\":{\"icon\":\"" + server.url("/fb.png") + "\",\"url\":\"https://www.facebook.com\"},"
                + "\"google\":{\"icon\":\"" + server.url("/g.png") + "\",\"url\":\"https://www.google.com\"}}";
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Only /hotword.json is answered. The icon paths get 404, yet the top sites still
                // count as two below.
                return "/hotword.json".equals(request.getPath())
                        ? new okhttp3.mockwebserver.MockResponse().setBody(json)
                        : new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
        });
        // The URL is set before the launcher and search screen are built, and the finally block
        // clears it.
        System.setProperty("search.hotword_url", server.url("/hotword.json").toString());
        try {
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("pref_first_run_welcome", false).commit();
            com.torrovex.launcher.Launcher launcher = Robolectric.buildActivity(com.torrovex.launcher.Launcher.class).setup().get();
            com.torrovex.launcher.LauncherStartTest.finishLoading();
            launcher.findViewById(com.welrovan.oreo.R.id.hotseat_search).performClick();
            // The search screen is built from the intent the dock bar click asked to start.
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
            // Two top sites means the JSON has been fetched and parsed.
            com.welrovan.sidebar.SidebarScreensTest.await(() -> search.topSitesAdapter.getItemCount() == 2);
            assertEquals("/hotword.json", server.takeRequest().getPath());
            // The fetched response is also cached in the file HotWord.txt.
            assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("HotWord.txt").exists());
            assertEquals(View.VISIBLE, search.binding.hotWordContainer.getVisibility());

            RecyclerView words = laidOut(search.binding.hotWordList);
            assertEquals("Phones", ((TextView) words.getChildAt(0).findViewById(com.welrovan.oreo.R.id.title)).getText().toString());
            words.getChildAt(1).performClick();
            // The protocol-relative link is given an http: scheme before it is opened.
            assertEquals("http://news.example/b", shadowOf(search).getNextStartedActivity().getDataString());

            RecyclerView sites = laidOut(search.binding.topSites);
            assertEquals("Google", ((TextView) sites.getChildAt(1).findViewById(com.welrovan.oreo.R.id.top_sites_title)).getText().toString());
            com.welrovan.sidebar.SidebarScreensTest.assertReadable(search, sites.getChildAt(1).findViewById(com.welrovan.oreo.R.id.top_sites_title));
            sites.getChildAt(1).performClick();
            assertEquals("https://www.google.com", shadowOf(search).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("search.hotword_url");
            server.shutdown();
        }
    }
}
