/*
 * Stand-in for the bezier clock live wallpaper,
 * whose renderer is not part of this project: see PictureWallpaperService.
 */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/**
 * Uses the background picture stored under its own prefs key and always writes the time, so it
 * redraws at least once a second.
 */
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
