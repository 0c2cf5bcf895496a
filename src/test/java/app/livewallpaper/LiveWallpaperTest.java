/*
 * Exercises the theme store's live-wallpaper tab end to end, with data served by
 * StoreConfigServer's MockWebServer. openLiveTab serves the list and files from the files map,
 * opens the tab through the store activity, and leaves store and list set for preview to use. The
 * first test taps bound rows to check the prime gate, the download and unpack, and the chooser and
 * video preview intents. The second test runs the hypnotic clock engine against a GL proxy that
 * records its calls and checks the hour-hand angle.
 */
package app.livewallpaper;

import static com.welrovan.sidebar.SidebarScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeStoreTest;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.khronos.opengles.GL10;

import app.theme.StoreConfigServer;
import app.theme.WallpaperFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The store's live wallpaper tab, from the Launcher's themes button, with the list a server gives. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    /**
     * The rule starts the server before each test and points the live-wallpaper list URL at it.
     */
    @Rule
    public final StoreConfigServer configServer = new StoreConfigServer();

    /**
     * Concurrent, because the dispatcher reads it on the server's threads while the test thread
     * fills it.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    KKStoreTabHostActivity store;
    RecyclerView list;

    /**
     * Builds a zip with one entry of three bytes. Only the entry path matters, because the test
     * checks that the unpacked file exists under that name.
     */
    static byte[] zip(String entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{1, 2, 3});
        }
        return bytes.toByteArray();
    }

    /** Serves the list (where StoreConfigServer points it) and its files; opens the live tab. */
    WallpaperAdapter openLiveTab() throws Exception {
        // The URL ends in a slash, so appending file names gives full paths such as url +
        // "aurora.zip".
        String url = configServer.server.url("/").toString();
        // One entry per type: particle, hypnotic clock and video. tide.png and sea.png are absent
        // from the map, so the server answers them with 404.
        files.put("/LiveWallpaper_cfg.json", ("{\"live_wallpapers\":["
                + "{\"type\":\"particle\",\"name\":\"aurora\",\"thumb_url\":\"" + url + "aurora.png\","
                + "\"download_url\":\"" + url + "aurora.zip\"},"
                + "{\"type\":\"hypnotic_clock\",\"name\":\"tide\",\"thumb_url\":\"" + url + "tide.png\","
                + "\"download_url\":\"" + url + "tide.zip\"},"
                + "{\"type\":\"type_video_wallpaper\",\"name\":\"sea\",\"thumb_url\":\"" + url + "sea.png\","
                + "\"preview_url\":\"" + url + "sea.mp4\",\"views\":12,\"description\":\"Waves\"}]}").getBytes());
        files.put("/aurora.png", new byte[]{7});
        files.put("/aurora.zip", zip("aurora/background.jpg"));
        files.put("/tide.zip", zip("tide/background.jpg"));
        // This replaces the rule's dispatcher, so for this test every path outside files gets 404,
        // the two store configs included.
        configServer.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] body = files.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(new Buffer().write(body));
            }
        });
        store = Robolectric.buildActivity(KKStoreTabHostActivity.class, ThemeStoreTest.storeIntent()).setup().get();
        store.findViewById(R.id.wallpaper_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the fragment by the tag "f1" and then switches its inner indicator to tab 1, the
        // live list.
        WallpaperFragment page = (WallpaperFragment) store.getSupportFragmentManager().findFragmentByTag("f1");
        ((ThemeTab) page.tabView.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        list = page.tabView.findViewById(R.id.livewallpaper_rv);
        WallpaperAdapter adapter = (WallpaperAdapter) list.getAdapter();
        // Waits for all three entries, because the list is fetched and parsed off the main thread.
        await(() -> adapter.getItemCount() == 3);
        // What the Launcher started on its way here (its first-run guide) is not the tab's.
        while (shadowOf(store).getNextStartedActivity() != null) {
        }
        return adapter;
    }

    /**
     * Each call creates and binds a fresh holder, so the click listener on the returned view comes
     * from this bind for this position.
     */
    View preview(WallpaperAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.iv_preview);
    }

    /** A tap on one not downloaded yet fetches its zip, unpacks it and opens the live wallpaper chooser. */
    @Test
    public void tapDownloadsStoreWallpaperThenOpensItsServiceOnlyForPrime() throws Exception {
        WallpaperAdapter adapter = openLiveTab();
        Application app = RuntimeEnvironment.getApplication();
        WallpaperItem aurora = (WallpaperItem) adapter.items.get(0);
        // aurora.png is served, so its thumbnail is downloaded to a file, and previewUrl is then
        // set to that local path.
        assertTrue(new File(aurora.thumbnailPath).isFile());
        assertEquals(aurora.thumbnailPath, aurora.previewUrl);

        SharedPreferences live = app.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        // Without prime the tap only asks to unlock.
        preview(adapter, 0).performClick();
        // Without the purchase flag, the tap shows a dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(store).getNextStartedActivity());

        // commit writes the flag synchronously, so the next tap already sees it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_purchased", true).commit();
        preview(adapter, 0).performClick();
        // The progress dialog stays up while the zip downloads and unpacks, and it is dismissed
        // once the wallpaper name has been stored.
        assertTrue(adapter.progressDialog.isShowing());
        await(() -> live.getString("particle_wallpaper_name", null) != null);
        assertFalse(adapter.progressDialog.isShowing());
        // The zip's single entry is unpacked under the store's storage path at the item's
        // backgroundPath.
        assertTrue(new File(KKStoreTabHostActivity.storagePath, aurora.backgroundPath).isFile());
        Intent chooser = shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser names the particle service as its live-wallpaper component.
        assertEquals(new ComponentName(store, ParticleWallpaperServices.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The video opens its preview with the video's url from the list.
        preview(adapter, 2).performClick();
        Intent video = shadowOf(store).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        // The video row skips the download and passes the list's preview_url straight through.
        assertEquals(configServer.server.url("/sea.mp4").toString(), video.getStringExtra("preview_url"));
    }

    /** The hypnotic clock's service hosts ClockRenderer; GL here draws nothing, so its calls are recorded. */
    @Test
    public void hypnoticClockServiceDrawsClockFaceAtCurrentTime() throws Exception {
        WallpaperAdapter adapter = openLiveTab();
        PreferenceManager.getDefaultSharedPreferences(store).edit().putBoolean("is_purchased", true).commit();
        preview(adapter, 1).performClick();
        // Waits because the tide zip must be downloaded before the chooser starts.
        await(() -> shadowOf(store).peekNextStartedActivity() != null);
        assertEquals(new ComponentName(store, Clock2WallpaperService.class), shadowOf(store).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Builds the service directly and drives the engine's lifecycle by hand, in the order the
        // wallpaper framework would call it.
        Clock2WallpaperService service = Robolectric.setupService(Clock2WallpaperService.class);
        Clock2WallpaperService.ClockEngine engine = (Clock2WallpaperService.ClockEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        List<String> calls = new ArrayList<>();
        // Each GL10 call records its method name and returns null. Nothing is drawn, so the check
        // is on which calls were made.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        engine.onSurfaceCreated(gl, null);
        // 1080 by 1920 stands in for a portrait surface size.
        engine.onSurfaceChanged(gl, 1080, 1920);
        // The time is read just before drawing. The 1-degree tolerance covers a minute tick
        // between the two reads, which is worth 0.5 degrees.
        Calendar now = Calendar.getInstance();
        engine.onDrawFrame(gl);
        engine.onDestroy();
        // The hour hand: 30 degrees an hour and half a degree a minute, turning clockwise.
        float hour = now.get(Calendar.HOUR) * 30f + now.get(Calendar.MINUTE) * 0.5f;
        assertEquals(-hour, engine.clock.angles[1], 1f);
        assertTrue(engine.clock.sprites[1].width > 0);
        assertTrue(calls.contains("glGenTextures"));
        // At least 45 glDrawArrays calls are expected from a single frame.
        assertTrue(calls.stream().filter("glDrawArrays"::equals).count() >= 45);
    }
}
