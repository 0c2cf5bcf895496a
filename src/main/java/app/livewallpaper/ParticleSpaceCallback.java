/*
 * Points a live wallpaper service at a downloaded item's files, then starts that service. Kind 0
 * stores the item's name in shared preferences and its background path for the particle service.
 * Any other kind stores the item's folder for the space service. Both branches write their
 * settings first and start the service last.
 */
package app.livewallpaper;

import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

import app.wallpaper.util.WallpaperUtils;

/**
 * Applies a live wallpaper once its zip is downloaded: kind 0 the particle wallpaper, 1 space
 * (as WallpaperAdapter.onClick does when the files are already there).
 */
public final class ParticleSpaceCallback implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public ParticleSpaceCallback(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 0 selects the particle branch; every other value, not just 1, falls through to
        // space.
        if (kind == 0) {
            // commit() writes synchronously, so the name is stored before the service is started
            // below.
            adapter.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit()
                    .putString("particle_wallpaper_name", item.name).commit();
            WallpaperUtils.setParticleBackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startWallpaperService(adapter.context, ParticleWallpaperServices.class);
        } else {
            WallpaperUtils.setPaceResDirPath(adapter.context, item.wallpaperDir);
            WallpaperUtils.startWallpaperService(adapter.context, SpaceWallpaperServices.class);
        }
    }
}
