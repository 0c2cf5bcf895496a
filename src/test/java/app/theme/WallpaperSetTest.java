/*
 * Drives the wallpaper-setting screen end to end with a real image file. A 40x30 red PNG is
 * written to the cache directory and WallpaperSetActivity is opened on its file URI. The test
 * waits for the preview to load, taps the set button, picks the first entry of the target dialog,
 * and waits for the success toast. It then checks that the shadow WallpaperManager holds a system
 * bitmap and that a copy named after the source, with a jpg extension, exists under
 * ResultUtils.basePath in Wallpaper/. Native graphics mode makes the PNG encoding and decoding
 * produce real pixels.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.util.ResultUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Setting one of the user's pictures as the wallpaper, as the "mine" wallpaper list opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSetTest {
    @Test
    public void setsPictureAsHomeWallpaperAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "sunset.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the file is complete before the activity reads
        // it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(picture))).setup().get();
        // The image loads asynchronously. The loop polls at 20 ms, idling the main looper each
        // time, until the drawable appears or 10 seconds pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.wallpaperImage.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loading view must be hidden once the picture is shown.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.findViewById(R.id.wallpaper_set_button).performClick();
        // getLatestDialog returns the dialog the click just showed; the cast expects the androidx
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView targets = dialog.getListView();
        // Position 0 is the first listed target. The later FLAG_SYSTEM check shows that this entry
        // sets the home wallpaper.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        deadline = System.currentTimeMillis() + 10000;
        // Waits for any toast at all; its text is compared only after the loop, so an error toast
        // fails the assertion rather than timing out.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The saved copy keeps the base name "sunset" but gets the jpg extension.
        assertTrue(new File(ResultUtils.basePath + "Wallpaper/sunset.jpg").isFile());
    }
}
