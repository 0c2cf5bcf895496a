/*
 * Stand-in for the hypnotic clock live wallpaper,
 * whose renderer is not part of this project: see PictureWallpaperService.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

public class Clock2WallpaperService extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return "hypnotic_clock_wallpaper_background_path";
    }

    @Override
    protected boolean showsClock() {
        return true;
    }
}
