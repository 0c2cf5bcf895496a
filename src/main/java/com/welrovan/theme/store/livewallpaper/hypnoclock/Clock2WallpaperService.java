package com.welrovan.theme.store.livewallpaper.hypnoclock;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/** The hypnotic clock live wallpaper: a stand-in, see {@link PictureWallpaperService}. */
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
