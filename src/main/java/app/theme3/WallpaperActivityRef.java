/*
 * Holds one final reference to a WallpaperSetActivity, set when it is constructed.
 */
package app.theme3;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperActivityRef {
    public final WallpaperSetActivity activity;

    public WallpaperActivityRef(WallpaperSetActivity x) { this.activity = x; }
}
