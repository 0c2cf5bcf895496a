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
 * The store's config URLs point at this server, so neither reaches a real host: the theme config
 * is not found, the wallpaper config is what a test sets. Every request is answered, so none is
 * left open when the server shuts down.
 */
public class StoreConfigServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public volatile String wallpaperConfig;

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/Wallpaper_cfg.json") && wallpaperConfig != null
                        ? new MockResponse().setBody(wallpaperConfig) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.json").toString();
        ThemeConfigService.wallpaperConfigUrl = server.url("/Wallpaper_cfg.json").toString();
        app.livewallpaper.LiveWallpaperListView.listUrl = server.url("/LiveWallpaper_cfg.json").toString();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
