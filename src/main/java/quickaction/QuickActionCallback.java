/*
 * Declares one callback that delivers a label together with the colours computed for it.
 */
package quickaction;

import com.android.wallpaper.util.WallpaperColorWrap;

/** Told the colors derived from a wallpaper preview's thumbnail (network.ColorLoadTask). */
public interface QuickActionCallback {
    void onColorsLoaded(String label, WallpaperColorWrap colors);
}
