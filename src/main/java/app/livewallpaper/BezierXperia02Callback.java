/*
 * Posted to run once a download finishes, and it works only from the adapter's context and the
 * item's name and background path. The background path is stored before the wallpaper service
 * starts, so the service finds it when it begins. Kind 0 also records the wallpaper's name. Any
 * kind other than 0 takes the Xperia Z02 branch.
 */
package app.livewallpaper;

import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import app.wallpaper.util.WallpaperUtils;

/**
 * Applies a live wallpaper once its zip is downloaded: kind 0 the bezier clock, 1 Xperia Z02
 * (as WallpaperAdapter.onClick does when the files are already there).
 */
public final class BezierXperia02Callback implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public BezierXperia02Callback(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // commit, unlike apply, writes the name synchronously, so it is on disk before the
            // service below is started.
            adapter.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit()
                    .putString("bezier_clock_live_wallpaper_name", item.name).commit();
            WallpaperUtils.setBezierClockBackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, BezierWallpaperService.class);
        } else {
            // Every kind other than 0 lands here, and no name is stored for it.
            WallpaperUtils.setXpzria02BackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, XperiaZ02WallpaperServices.class);
        }
    }
}
