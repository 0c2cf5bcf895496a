package app.util2;

import android.content.ClipData;
import android.os.LocaleList;
import android.service.quicksettings.Tile;
import android.view.View;

public abstract class UiHelpers {
    /**
     * Tile.STATE_UNAVAILABLE is 0, STATE_INACTIVE 1 and STATE_ACTIVE 2; the tile shows the change
     * only after updateTile.
     */
    public static void setTileInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }

    public static void setTileActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }

    public static void setTileUnavailable(Tile tile) {
        tile.setState(Tile.STATE_UNAVAILABLE);
    }

    public static void startDragAndDrop(View view, ClipData data, View.DragShadowBuilder builder) {
        // View.DRAG_FLAG_GLOBAL lets the drag cross into other windows; no local state is attached.
        view.startDragAndDrop(data, builder, null, View.DRAG_FLAG_GLOBAL);
    }

    public static boolean matchesLocaleList(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }
}
