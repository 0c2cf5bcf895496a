/*
 * Runs BitmapSaver with modes 0 and 1 by calling run() on the test thread, so both files exist
 * before the checks. It then checks that "wallpaper_cache" and "blur" in the app's private "image"
 * directory are images as wide as the 30x20 source. Only the bounds are decoded, which is enough
 * to compare widths.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {
    @Test
    public void wallpaperCacheAndBlurFilesAreJpegsOfTheBitmap() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        new BitmapSaver(app, bitmap, 0).run();
        new BitmapSaver(app, bitmap, 1).run();
        // Mode 0 is MODE_PRIVATE; getDir creates the directory if it is missing.
        File dir = app.getDir("image", 0);
        for (String name : new String[] {"wallpaper_cache", "blur"}) {
            File file = new File(dir, name);
            assertTrue(name, file.isFile());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeFile returns null but fills outWidth, so a file that
            // cannot be decoded leaves outWidth at its default and fails the width check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            assertEquals(30, options.outWidth);
        }
    }
}
