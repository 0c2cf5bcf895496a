package com.midelor.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.freestyle.support.FreeStylePrefs;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Choosing a free-style widget's style, as the widget's edit button opens the list. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleStyleTest {
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenStyleIsDownloadedAndGivenToTheWidget() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/free_style/free_style?")) {
                    String zip = request.getRequestUrl().resolve("/zips/heart.zip").toString();
                    return new MockResponse().setHeader("Content-Type", "text/plain").setBody(
                            "{\"nodes\":[{\"name\":\"heart\",\"preview\":\"p\",\"resources\":{\"name\":\"heart\","
                                    + "\"zip_url\":\"" + zip + "\",\"preview_url\":\"p\"}}],\"version\":\"1\"}");
                }
                return request.getPath().equals("/zips/heart.zip")
                        ? new MockResponse().setBody("zipdata") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            FreeStyleSelectStyleActivity.STYLE_URL = server.url("/free_style/").toString();
            FreeStyleSelectStyleActivity activity = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                    new Intent(app, FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", 7)).setup().get();
            idleUntil(() -> activity.styleList.size() == 1);
            RecyclerView list = activity.recyclerView;
            RecyclerView.ViewHolder cell = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(cell, 0);
            cell.itemView.performClick();
            idleUntil(activity::isFinishing);
        } finally {
            server.shutdown();
        }
        assertEquals("zipdata", new String(java.nio.file.Files.readAllBytes(
                new File(app.getExternalFilesDir(null), "res/heart").toPath())));
        FreeStyleItemBean chosen = new Gson().fromJson(FreeStylePrefs.getItemJson(app, 7), FreeStyleItemBean.class);
        assertEquals("heart", chosen.getName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", update.getAction());
        assertEquals(7, update.getIntExtra("appWidgetId", 0));
    }

}
