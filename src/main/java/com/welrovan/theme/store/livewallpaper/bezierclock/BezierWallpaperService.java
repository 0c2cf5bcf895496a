package com.welrovan.theme.store.livewallpaper.bezierclock;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/** The bezier clock live wallpaper: a stand-in, see {@link PictureWallpaperService}. */
public class BezierWallpaperService extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return "bezier_clock_wallpaper_background_path";
    }

    @Override
    protected boolean showsClock() {
        return true;
    }
}
