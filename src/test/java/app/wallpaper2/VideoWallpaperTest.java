/*
 * Follows a video wallpaper from its preview screen to playback. The mock server answers
 * "/sea.mp4" with a short body and every other path with 404. openPreview records an intent, and
 * the test builds the preview activity from it and waits until the activity finishes itself. The
 * test then checks the downloaded file, the path and name saved in "video_path_name" preferences,
 * and the live wallpaper chooser aimed at VideoWallpaperService. Finally it drives the service's
 * engine: creating the surface must give a looping player, becoming visible starts it, and
 * becoming hidden pauses it.
 */
package app.wallpaper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A video wallpaper from its preview screen to the engine that plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    @Test
    public void previewDownloadsTheVideoSetsItAndTheEngineLoopsIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets 404, so a request to the wrong URL fails the download
                // instead of saving some content.
                return request.getPath().equals("/sea.mp4")
                        ? new MockResponse().setBody("not really an mp4") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Started from the application, the intent is only recorded by the shadow, and the
            // test builds the activity from it next.
            VideoPreviewActivity.openPreview(app, server.url("/sea.mp4").toString(), "Waves", 0, "sea");
            Intent open = shadowOf(app).getNextStartedActivity();
            VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
            long deadline = System.currentTimeMillis() + 10000;
            // Polls at 20 ms, idling the main looper, until the preview finishes itself or 10
            // seconds pass.
            while (!preview.isFinishing() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is shut down in finally, so it stops even if waiting throws.
            server.shutdown();
        }
        File video = new File(app.getExternalFilesDir(null), "VideoWallpaper/sea.mp4");
        // The bytes must be saved unchanged. They are not real video, which the shadow player
        // never decodes.
        assertEquals("not really an mp4", new String(Files.readAllBytes(video.toPath())));
        SharedPreferences stored = app.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS);
        assertEquals(video.getPath(), stored.getString("video_path", null));
        assertEquals("sea", stored.getString("video_name", null));
        // getNextStartedActivity hands out recorded intents in order. The preview intent was taken
        // earlier, so this one is the next intent, which the preview started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The system then runs the service's engine on the stored video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // create() runs the service's onCreate before an engine is requested.
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        VideoWallpaperEngine engine = (VideoWallpaperEngine) service.onCreateEngine();
        // The player is expected to exist only after the surface is created.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertNotNull(engine.player);
        assertTrue(engine.player.isLooping());
        engine.onVisibilityChanged(true);
        assertTrue(engine.player.isPlaying());
        engine.onVisibilityChanged(false);
        // The shadow state tells paused apart from stopped, which isPlaying alone cannot do.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(engine.player).getState());
    }
}
