/*
 * Immutable pair of a wallpaper's extracted colours and its placeholder colour.
 */
package ui.wallpaper.picker;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * The colours a wallpaper model carries: the colours extracted from the wallpaper (null until
 * known) and a placeholder colour shown while the wallpaper loads (0 for none).
 */
public final class ColorInfo {
    public final WallpaperColorWrap colorWrap;
    public final int colorId;

    public ColorInfo() {
        this(null, 0);
    }

    public ColorInfo(WallpaperColorWrap colorWrap, Integer colorId) {
        this.colorWrap = colorWrap;
        // A null colorId is stored as 0, the same as having no placeholder.
        this.colorId = colorId == null ? 0 : colorId;
    }
}
