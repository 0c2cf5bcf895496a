package com.torrovex.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/** The compose clock's photo pick lets go of the picked file once it is read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComposeClockPhotoTest.OpenCount.class)
public class ComposeClockPhotoTest {
    /** Counts the file descriptors opened and not yet closed. */
    @Implements(ParcelFileDescriptor.class)
    public static class OpenCount extends ShadowParcelFileDescriptor {
        static int open;

        @Implementation
        protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
            open++;
            return ShadowParcelFileDescriptor.open(file, mode);
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            open--;
            super.close();
        }
    }

    @Test
    public void pickedPhotoIsClosedAfterReading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ComposeClockWeatherWidgetView clock = new ComposeClockWeatherWidgetView(app, null);
        clock.onPhotoSelect(Uri.fromFile(photo));
        File saved = null;
        for (int i = 0; i < 300 && saved == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = ColorWidgetBean.Companion.getWidgetPhoto(app, clock.widgetId);
        }
        assertNotNull(saved);
        assertEquals(0, OpenCount.open);
    }
}
