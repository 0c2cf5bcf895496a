/*
 * Covers three UiUtils helpers. dpToPx and drawableToBitmap are checked at xxhdpi, which fixes the
 * pixel sizes. startActivitySafely must report success while actually starting a chooser.
 * applyWindowStyle must set and then clear the light status bar appearance.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxAndSquareIconBitmap() {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // xxhdpi has a density of 3, so 48 dp × 3 = 144 px.
        assertEquals(144, UiUtils.dpToPx(48, dm));
        // The icon size is measured once per process; another test may have measured it first.
        UiUtils.iconWidth = -1;
        // A 200x100 bitmap is drawn centred, 144 wide and 72 high, into a 144x144 icon.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // Setting the bitmap to the display density keeps BitmapDrawable's intrinsic size at
        // 200x100. With a different density the drawable would scale that size.
        wide.setDensity(dm.densityDpi);
        Bitmap icon = UiUtils.drawableToBitmap(new BitmapDrawable(app.getResources(), wide), app);
        assertEquals(144, icon.getWidth());
        assertEquals(144, icon.getHeight());
        // The 72-pixel-high band is centred, so it covers rows 36 to 108 ((144 − 72) / 2 = 36).
        // Row 10 lies above it and stays transparent.
        assertEquals(0, Color.alpha(icon.getPixel(72, 10)));
        // The centre (72,72) lies inside the drawn band.
        assertEquals(Color.RED, icon.getPixel(72, 72));
    }

    @Test
    public void startActivitySafelyFallsBackToChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org"));
        assertTrue(UiUtils.startActivitySafely(activity, view));
        // The recorded intent is a chooser rather than the view intent itself, yet the helper
        // still returned true.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
    }

    @Test
    public void applyWindowStyleLightBarsUseDarkIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiUtils.applyWindowStyle(activity, true);
        // A status bar color of 0 is fully transparent.
        assertEquals(0, activity.getWindow().getStatusBarColor());
        // Window.getInsetsController exists only from API 30, so this test depends on the SDK
        // Robolectric runs it under.
        int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        assertTrue((appearance & android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0);
        // Calling with false must clear the light status bar flag again, not just leave it unset.
        UiUtils.applyWindowStyle(activity, false);
        appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        assertFalse((appearance & android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0);
    }
}
