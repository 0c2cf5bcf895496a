/*
 * Stand-in for the gradient live wallpaper,
 * whose renderer is not part of this project: see PictureWallpaperService.
 */
package com.welrovan.theme.store.livewallpaper.gradient;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/**
 * With no prefs key there is never a picture, so this wallpaper always shows the turning gradient,
 * redrawn every 100 ms.
 */
public class GradientWallpaperService extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return null;
    }
}
