package com.welrovan.theme.store.livewallpaper.particle;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/** The particle live wallpaper: a stand-in, see {@link PictureWallpaperService}. */
public class ParticleWallpaperServices extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return "particle_wallpaper_background_path";
    }
}
