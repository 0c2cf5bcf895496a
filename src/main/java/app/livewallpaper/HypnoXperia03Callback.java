/*
 * Posted to run once a download finishes. It stores the item's background path for the chosen
 * service and then starts that service through WallpaperUtils, so the service finds the path when
 * it begins. Unlike the bezier clock callback, it records no wallpaper name. Any kind other than 0
 * takes the Xperia Z03 branch.
 */
package app.livewallpaper;

import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import app.wallpaper.util.WallpaperUtils;

/**
 * Applies a live wallpaper once its zip is downloaded: kind 0 the hypnotic clock, 1 Xperia Z03
 * (as WallpaperAdapter.onClick does when the files are already there).
 */
public final class HypnoXperia03Callback implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public HypnoXperia03Callback(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            WallpaperUtils.setHypnoticClockBackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, Clock2WallpaperService.class);
        } else {
            WallpaperUtils.setXpzria03BackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, XperiaZ03WallpaperServices.class);
        }
    }
}
