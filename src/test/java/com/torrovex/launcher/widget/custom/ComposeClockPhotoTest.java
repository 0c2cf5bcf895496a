/*
 * Checks that the compose clock widget closes the input stream of a photo picked from a content
 * uri once it has read and saved it. A PNG is served through the content resolver by a stream that
 * records its own close. The test then polls until the widget's saved photo file appears and
 * asserts that the close happened.
 */
package com.torrovex.launcher.widget.custom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compose clock's photo pick lets go of the picked photo once it is read. */
@RunWith(RobolectricTestRunner.class)
public class ComposeClockPhotoTest {
    @Test
    public void pickedPhotoIsClosedAfterReading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 by 80 bitmap compressed to PNG gives a small image the widget can decode.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-element array lets the anonymous stream below set the flag from inside its close
        // method.
        boolean[] closed = {false};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Robolectric's resolver returns this stream for the uri, and the overridden close records
        // that the widget released it.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        // The view is built without attributes and is not attached to any window.
        ComposeClockWeatherWidgetView clock = new ComposeClockWeatherWidgetView(app, null);
        clock.onPhotoSelect(picked);
        File saved = null;
        // Saving happens off the main thread, so the loop waits up to 300 times 10 ms, about 3
        // seconds, running main-looper tasks each time, until the saved photo is found for the
        // widget's id.
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = ColorWidgetBean.Companion.getWidgetPhoto(app, clock.widgetId);
        }
        assertNotNull(saved);
        // The stream must have been closed by the time the photo file exists.
        assertTrue(closed[0]);
    }
}
