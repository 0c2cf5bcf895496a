/*
 * Checks that the store activity passes its EXTRA_CURRENT_THEME extra on to the wallpaper page it
 * opens. Both config URLs point at a local MockWebServer that answers every request with 404, so
 * no remote data can steer the pages and the tab depends on the intent alone. The store is
 * launched on the WALLPAPER tab with the extra set to 1. The main looper is idled so that its
 * fragments attach, and the inner ViewPager of fragment f1 must then sit on item 1.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import app.theme.WallpaperFragment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store hands its extras on to its pages. */
@RunWith(RobolectricTestRunner.class)
public class StoreExtrasTest {
    /**
     * A fresh server for each test instance; stopServer shuts it down after every test.
     */
    final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** EXTRA_CURRENT_THEME 1 opens the wallpaper page on its live wallpaper tab. */
    @Test
    public void currentThemeExtraOpensLiveWallpaperTab() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        // These URLs are static fields, so each assignment outlives this test and every test that
        // fetches config sets its own.
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.json").toString();
        ThemeConfigService.wallpaperConfigUrl = server.url("/Wallpaper_cfg.json").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KKStoreTabHostActivity.class)
                .putExtra(KKStoreTabHostActivity.EXTRA_TAB, "WALLPAPER").putExtra("EXTRA_CURRENT_THEME", 1);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        // Idling lets the store's posted work run, so the wallpaper fragment and its pager exist
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment page = (WallpaperFragment) store.getSupportFragmentManager().findFragmentByTag("f1");
        ViewPager tabs = page.tabView.findViewById(R.id.viewpage);
        assertEquals(1, tabs.getCurrentItem());
    }
}
