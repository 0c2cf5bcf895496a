package com.welrovan.auto.wallpaper.quicksettings;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.sync.TaskQueueService;

/** The quick-settings tile that moves the wallpaper source to its next artwork. */
public class NextArtworkTileService extends TileService {

    /** The tile is active only while a source is selected. */
    public void onSourceChanged(Source source) {
        Tile tile = getQsTile();
        if (tile == null) return;
        tile.setState(source != null ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        startService(TaskQueueService.buildIntent(this));
    }
}
