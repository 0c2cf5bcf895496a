/*
 * A JUnit rule that runs a MockWebServer for each test and redirects the store's three static
 * config URLs to it. Requests are answered from the two volatile config fields, and unknown paths
 * get 404. before starts the server and then points the URLs at it; after shuts it down.
 */
package app.theme;

import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The store's config URLs point at this server, so neither reaches a real host: each config is
 * what a test sets, or not found. Every request is answered, so none is left open when the server
 * shuts down.
 */
public class StoreConfigServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    /**
     * Volatile, because tests set these fields on the test thread while the dispatcher reads them
     * on the server's threads. Either field being null yields 404.
     */
    public volatile String wallpaperConfig;
    public volatile String themeConfig;

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getPath().equals("/Wallpaper_cfg.json") ? wallpaperConfig
                        : request.getPath().equals("/Themes_cfg.json") ? themeConfig : null;
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        // The URLs are built after start, so that they carry the port the server actually bound.
        server.start();
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.json").toString();
        ThemeConfigService.wallpaperConfigUrl = server.url("/Wallpaper_cfg.json").toString();
        // The live-wallpaper list URL is redirected here as well. Tests that need it install their
        // own dispatcher to serve it.
        app.livewallpaper.LiveWallpaperListView.listUrl = server.url("/LiveWallpaper_cfg.json").toString();
    }

    @Override
    protected void after() {
        try {
            // shutdown throws a checked IOException, which is rethrown unchecked because after
            // cannot declare it.
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
