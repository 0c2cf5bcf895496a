/*
 * Two tests give a theme folder "Ocean" an icon_color_adapter.json listing one parallax clock
 * widget, and share loadAndCheck for the rest. In one test the widget's download_url is a file
 * name inside the folder; in the other it is a MockWebServer URL. loadAndCheck clears and observes
 * LiveDataHub.state, then calls ThemeRepository.loadWidgets with the folder's parent and the theme
 * name. It waits for a ThemeWidgetEvent naming the widget, then checks that the zip's single entry
 * landed in the widget's config folder given by PrefUtils.
 */
package theme.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.lib.request.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import livedata.LiveDataHub;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import livedata.ThemeWidgetEvent;

@RunWith(RobolectricTestRunner.class)
public class ThemeRepositoryTest {
    /** A theme's clock widget packed in its folder is unzipped into the widget's folder and announced. */
    @Test
    public void aThemesClockWidgetIsUnpackedFromItsFolderAndAnnounced() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        File themeDir = new File(activity.getFilesDir(), "themes/Ocean");
        themeDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(themeDir, "clock.zip"))) {
            out.write(clockZip());
        }
        loadAndCheck(activity, themeDir, "clock.zip");
    }

    /** One served over http is downloaded beside the widget's folder and unzipped into it the same way. */
    @Test
    public void aThemesClockWidgetServedOverHttpIsUnpackedAndAnnounced() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        File themeDir = new File(activity.getFilesDir(), "themes/Ocean");
        themeDir.mkdirs();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new okio.Buffer().write(clockZip())));
            // The server's default queue answers the first request with the enqueued zip whatever
            // the path, so /clock.zip only shapes the URL and its file name.
            loadAndCheck(activity, themeDir, server.url("/clock.zip").toString());
        }
    }

    /**
     * One cfg.json entry holding {}; finding that file afterwards shows the archive was unpacked,
     * not merely copied.
     */
    static byte[] clockZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("cfg.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Loads the theme's widgets with the clock at downloadUrl; the clock is announced and unpacked. */
    static void loadAndCheck(AppCompatActivity activity, File themeDir, String downloadUrl) throws Exception {
        // download_url is inserted as given, so a bare file name and a full http URL travel in the
        // same field.
        Files.write(new File(themeDir, "icon_color_adapter.json").toPath(), ("{\"widget_cfgs\":[{\"widget_type\":"
                + "\"parallax_clock_cfg\",\"widget_name\":\"ocean_clock\",\"download_url\":\"" + downloadUrl + "\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        File unpacked = PrefUtils.Companion.getConfigResFile(activity, "parallax_clock_cfg", "ocean_clock");
        AtomicReference<ThemeWidgetEvent> event = new AtomicReference<>();
        // observeForever delivers the current value at once; with null, event stays null, and a
        // value left by an earlier test can't pass for this load's event.
        LiveDataHub.state.setValue(null);
        Observer<Object> observer = value -> event.set((ThemeWidgetEvent) value);
        LiveDataHub.state.observeForever(observer);

        ThemeRepository.loadWidgets(activity, themeDir.getParent(), "Ocean");
        // Sleeps and drains the main looper in turns, so results posted back from other threads
        // arrive; it gives up after 100 rounds of 50 ms, about five seconds, and the assertNotNull
        // then fails.
        for (int i = 0; i < 100 && event.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Detached before the asserts, so a failing assert doesn't leave this observer on the
        // shared LiveDataHub.state.
        LiveDataHub.state.removeObserver(observer);

        assertNotNull(event.get());
        assertEquals("parallax_clock_cfg", event.get().info.getWidgetType());
        assertEquals("ocean_clock", event.get().info.getWidgetName());
        assertTrue(new File(unpacked, "cfg.json").exists());
    }
}
