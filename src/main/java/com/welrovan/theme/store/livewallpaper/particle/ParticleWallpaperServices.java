/*
 * Stand-in for the particle live wallpaper,
 * whose renderer is not part of this project: see PictureWallpaperService.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/**
 * Adds no behaviour of its own: drawing and lifecycle come from PictureWallpaperService, and this
 * class supplies only the key below.
 */
public class ParticleWallpaperServices extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return "particle_wallpaper_background_path";
    }
}
