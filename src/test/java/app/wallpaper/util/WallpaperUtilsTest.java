package app.wallpaper.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;

import com.torrovex.launcher.setting.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The typeface that the font preference names, as WallpaperUtils reads it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperUtilsTest {

    /** A picked font other than the default gives its typeface in the picked style. */
    @Test
    public void pickedFontGivesItsTypeface() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherPrefs.putString(context, "pref_theme_select_font", "serif;BOLD;apk;com.example.fonts;Serif;");
        Typeface typeface = WallpaperUtils.getTypefaceFromPref(context);
        assertEquals(Typeface.BOLD, typeface.getStyle());
    }
}
