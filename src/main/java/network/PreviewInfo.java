/*
 * An immutable bundle of the values a ColorLoadTask needs besides the thumbnail, fixed at
 * construction and passed on unchecked, so callback may be null just as ColorLoadTask allows.
 */
package network;

import app.prefs.PrefsManager;

import com.android.wallpaper.model.NetworkWallpaperInfo;

import quickaction.QuickActionCallback;

/**
 * One network wallpaper's preview: the wallpaper, its label, the app's preferences and who is told
 * the colors of its thumbnail (cache.a_2 kind 10 starts a ColorLoadTask from it).
 */
public final class PreviewInfo {
    public final NetworkWallpaperInfo wallpaperInfo;
    public final String label;
    public final PrefsManager prefs;
    public final QuickActionCallback callback;

    public PreviewInfo(NetworkWallpaperInfo wallpaperInfo, String label, PrefsManager prefs, QuickActionCallback callback) {
        this.wallpaperInfo = wallpaperInfo;
        this.label = label;
        this.prefs = prefs;
        this.callback = callback;
    }
}
