/*
 * Starts the wave live wallpaper service and builds a WallpaperItem of the water ripple type named
 * "sea". It passes that item's background and mask paths to
 * WallpaperUtils.setWaterRippleWallpaper. After the main looper drains, the service's core must be
 * marked as changed. It must also resolve both stored paths to files under the app's external
 * files folder, in .ThemePlay/wallpaper/LiveWallpaper/sea. The service is destroyed in finally, so
 * a failing assert still stops it.
 */
package ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.livewallpaper.WallpaperItem;
import app.wallpaper.util.WallpaperUtils;

/** The water ripple live wallpaper finds the pictures that the store downloaded. */
@RunWith(RobolectricTestRunner.class)
public class WaterRippleWallpaperTest {

    @Test
    public void applyingADownloadedRippleWallpaperHandsItsFilesToTheRunningWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        WaveLiveWallpaperService service = Robolectric.setupService(WaveLiveWallpaperService.class);
        try {
            // The store keeps downloads under its own folder and stores paths relative to it.
            WallpaperItem item = new WallpaperItem("type_water_ripple_wallpaper", "sea");
            WallpaperUtils.setWaterRippleWallpaper(app, item.backgroundPath, item.maskPath);
            // Runs whatever the call queued on the main looper, so that work is done before core
            // is read.
            shadowOf(Looper.getMainLooper()).idle();

            WaterRippleWallpaper wallpaper = service.core;
            assertTrue(wallpaper.wallpaperChanged);
            File root = app.getExternalFilesDir(null);
            assertEquals(new File(root, ".ThemePlay/wallpaper/LiveWallpaper/sea/background.png").getPath(),
                    wallpaper.resolve(wallpaper.backgroundPath));
            assertEquals(new File(root, ".ThemePlay/wallpaper/LiveWallpaper/sea/mask.png").getPath(),
                    wallpaper.resolve(wallpaper.maskPath));
        } finally {
            service.onDestroy();
        }
    }
}
