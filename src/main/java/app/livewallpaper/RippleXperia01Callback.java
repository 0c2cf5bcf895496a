/*
 * Points a live wallpaper at the files of the item it was built for, with kind choosing which one.
 * Kind 0 hands the background and mask paths to WallpaperUtils in a single call. Any other kind
 * stores the background path and then starts the Xperia Z01 service.
 */
package app.livewallpaper;

import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import app.wallpaper.util.WallpaperUtils;

/**
 * Applies a live wallpaper once its zip is downloaded: kind 0 the water ripple (background and
 * mask), 1 Xperia Z01 (as WallpaperAdapter.onClick does when the files are already there).
 */
public final class RippleXperia01Callback implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public RippleXperia01Callback(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            WallpaperUtils.setWaterRippleWallpaper(adapter.context, item.backgroundPath, item.maskPath);
        } else {
            // The path is stored before the service starts, the same order the particle and space
            // branches keep.
            WallpaperUtils.setXpzria01BackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, XperiaZ01WallpaperServices.class);
        }
    }
}
