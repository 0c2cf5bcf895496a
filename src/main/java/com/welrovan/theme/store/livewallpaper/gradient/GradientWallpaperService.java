package com.welrovan.theme.store.livewallpaper.gradient;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/** The gradient live wallpaper: a stand-in, see {@link PictureWallpaperService}. */
public class GradientWallpaperService extends PictureWallpaperService {
    @Override
    protected String pictureKey() {
        return null;
    }
}
