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

/** The theme store's jobs, from the Launcher's themes button on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    /** The intent the Launcher's themes button starts. */
    static Intent storeIntent() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.theme_button).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    static KKStoreTabHostActivity openStore() {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, storeIntent())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    final MockWebServer server = new MockWebServer();

    static final String CONFIG = "{\"config_version\":3,\"themes\":[{\"theme_name\":\"Ocean\","
            + "\"theme_like\":120,\"theme_preview\":[\"http://h/a b.png\"],\"zip_url\":\"ZIP\"},"
            + "{\"theme_name\":\"Forest\",\"theme_like\":7,\"zip_url\":\"ZIP\"}]}";

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Serves the theme config at theme.config_url. */
    void serveConfig() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG.replace("ZIP", server.url("/Ocean.zip").toString())));
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.txt").toString();
    }

    /** Runs the main looper until the condition holds (the store's fetches run on IO threads). */
    static void idleUntil(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themesButtonOpensStorePages() {
        KKStoreTabHostActivity store = openStore();
        assertEquals(0, store.viewPager.getCurrentItem());
        assertNotNull(store.getSupportFragmentManager().findFragmentByTag("f0"));
    }

    /** The themes page fetches the config from theme.config_url and lists its themes. */
    @Test
    public void latestPageListsConfigThemes() throws Exception {
        serveConfig();
        org.robolectric.android.controller.ActivityController<KKStoreTabHostActivity> controller =
                Robolectric.buildActivity(KKStoreTabHostActivity.class, storeIntent()).setup();
        ThemeFragment page = (ThemeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("/Themes_cfg.txt", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        theme.online.ThemeOnlineViewModel model =
                new androidx.lifecycle.ViewModelProvider(page).get(theme.online.ThemeOnlineViewModel.class);
        idleUntil(() -> model.getConfigState().getValue() instanceof app.result.SuccessResult);
        // The page reloads when it comes back into view.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.latestView.themes.size());
        assertEquals("Ocean", page.latestView.themes.get(0).themeName);
        assertEquals("http://h/a%20b.png", page.latestView.themes.get(0).imgUrl);
    }
}
