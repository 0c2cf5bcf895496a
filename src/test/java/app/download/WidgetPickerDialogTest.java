package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The compose clock widget's style picker, opened as the widget's long-press action opens it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPickerDialogTest {
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenStyleIsDownloadedAndAppliedToTheWidget() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/clock/p-m-c-w?")) {
                    String zip = request.getRequestUrl().resolve("/zips/neon.zip").toString();
                    return new MockResponse().setHeader("Content-Type", "text/plain").setBody(
                            "{\"nodes\":[{\"name\":\"neon\",\"preview\":\"p\",\"resources\":{\"name\":\"neon\","
                                    + "\"download_url\":\"" + zip + "\",\"span_x\":4}}],\"version\":\"1\"}");
                }
                return request.getPath().equals("/zips/neon.zip")
                        ? new MockResponse().setBody("zipdata") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComposeWidgetView widget = new ComposeWidgetView(launcher, null);
        WidgetPickerDialog dialog = new WidgetPickerDialog();
        try {
            dialog.composeWidgetView = widget;
            dialog.setThemeIndex(12);
            dialog.setUrl(server.url("/clock/").toString());
            dialog.setType("p-m-c-w");
            dialog.show(launcher.getSupportFragmentManager(), "widget_dialog");
            shadowOf(Looper.getMainLooper()).idle();
            View root = dialog.getView();
            RecyclerView list = root.findViewById(R.id.rv);
            idleUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());

            ClockViewHolder cell = (ClockViewHolder) list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(cell, 0);
            cell.item.iv.performClick();
            idleUntil(() -> launcher.getSharedPreferences("widget_cfg_pref_name", 0)
                    .getString("pref_widget_type12", null) != null);
        } finally {
            server.shutdown();
        }
        assertEquals("neon", launcher.getSharedPreferences("widget_cfg_pref_name", 0).getString("pref_widget_type12", null));
        assertEquals("zipdata", new String(java.nio.file.Files.readAllBytes(
                new File(launcher.getExternalFilesDir(null), "res/p-m-c-w/neon").toPath())));
    }
}
