/*
 * Builds the space wallpaper when the libGDX backend calls onCreateApplication. It makes a
 * configuration with the accelerometer on and the compass off, gives a SpaceWallpaperGame the
 * screen's pixel size and this service, then calls initialize to run it.
 */
package com.welrovan.theme.store.livewallpaper.space;

import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.livewallpaper2.SpaceWallpaperGame;

/**
 * The "space" live wallpaper: parallax layers from the folder stored under
 * "pace_wallpaper_res_dir_path" and a star field, drawn by {@link SpaceWallpaperGame}.
 */
public class SpaceWallpaperServices extends AndroidLiveWallpaperService {
    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The layers shift with the device's tilt.
        config.useAccelerometer = true;
        config.useCompass = false;
        SpaceWallpaperGame game = new SpaceWallpaperGame();
        // The game sizes its camera from these in create(), so they are set first.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        game.width = metrics.widthPixels;
        game.height = metrics.heightPixels;
        game.services = this;
        // initialize comes last, after every game field is set, because the backend goes on to
        // create and run the game from here.
        initialize(game, config);
    }
}
