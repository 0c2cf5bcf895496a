package com.welrovan.auto.wallpaper.quicksettings;

import android.service.quicksettings.TileService;

/** The quick-settings tile that moves the wallpaper source to its next artwork. */
public class NextArtworkTileService extends TileService {
}
