package com.welrovan.theme.store.livewallpaper.wavez;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

import xperia.ColorLoadTask;
import xperia.ColorManager;

public class XperiaZ02WallpaperServices extends AndroidLiveWallpaperService {
    public static boolean running;

    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        String key = "xpzria02_wallpaper_background_path";
        // Mode 4 is MODE_MULTI_PROCESS. An unset key gives an empty string, which is passed to
        // ColorManager unchanged.
        String colorCode = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).getString(key, "");
        // "2" is what sets this service apart from the Z01 and Z03 services, which pass "5" and
        // "3".
        // The store stores the path relative to its folder; an empty one stays empty.
        if (!colorCode.isEmpty()) {
            colorCode = PictureWallpaperService.storageFile(this, colorCode).getPath();
        }
        initialize(new ColorLoadTask(this, new ColorManager(colorCode, "2")), config);
        // The flag is set only after initialize returns, and onDestroy clears it.
        running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
