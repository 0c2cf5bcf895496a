/*
 * Follows the launcher's wallpaper button to the app's own wallpaper picker, answers its image
 * pick with a wide photo, and checks the picker's preview mode and the part of the photo it would
 * crop.
 */
package com.android.wallpaperpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.torrovex.launcher.Launcher;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerActivityTest {

    /**
     * The Launcher's wallpaper button offers the app's own picker; a photo picked there is shown
     * as the home screen would show it, and the part to set is the visible part of the photo.
     */
    @Test
    public void wallpaperButtonOffersPickerThatPreviewsPickedPhoto() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        com.torrovex.launcher.LauncherStartTest.finishLoading();
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        Intent setWallpaper = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<ResolveInfo> choices = launcher.getPackageManager().queryIntentActivities(setWallpaper, 0);
        boolean offered = false;
        for (ResolveInfo choice : choices) {
            // Here the picker is matched by activityInfo.name, so it must be offered under its own
            // class name.
            offered |= WallpaperPickerActivity.class.getName().equals(choice.activityInfo.name);
        }
        assertTrue(offered);

        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class,
                new Intent(setWallpaper).setClass(launcher, WallpaperPickerActivity.class)).setup().get();
        picker.findViewById(R.id.wallpaper_pick_image).performClick();
        // The pick intent must ask for any image type; the test answers it with a file URI instead
        // of running a gallery.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        File photo = new File(picker.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is a blank 400 by 100 PNG, four times as wide as tall, written into the
            // cache directory.
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits up to 100 rounds of 20 ms for the apply button, which shows once the photo has
        // loaded.
        for (int i = 0; i < 100 && picker.applyButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(picker.isPreviewMode);
        assertEquals(View.GONE, picker.wallpaperStrip.getVisibility());
        assertNotNull(picker.cropBitmap);
        // The photo is scaled to cover the screen, so its full height shows and its width is cut
        // to the screen's shape.
        Bitmap visible = picker.getCroppedBitmap();
        assertEquals(100, visible.getHeight());
        float screenShape = picker.cropView.getWidth() / (float) picker.cropView.getHeight();
        // For a crop view of 1080 by 1920, the visible part would be about 56 pixels wide out of
        // 400; one pixel of tolerance covers rounding.
        assertEquals(screenShape * 100, visible.getWidth(), 1f);
    }
}
