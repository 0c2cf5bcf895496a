package app.util2;

import android.content.ClipData;
import android.os.LocaleList;
import android.service.quicksettings.Tile;
import android.view.View;

public abstract class UiHelpers {
    /**
     * Tile.STATE_INACTIVE is 0, STATE_ACTIVE 1 and STATE_UNAVAILABLE 2; the tile shows the change
     * only after updateTile.
     */
    public static void setTileInactive(Tile tile) {
        tile.setState(0);
    }

    public static void setTileActive(Tile tile) {
        tile.setState(1);
    }

    public static void setTileUnavailable(Tile tile) {
        tile.setState(2);
    }

    public static void startDragAndDrop(View view, ClipData data, View.DragShadowBuilder builder) {
        // 256 is View.DRAG_FLAG_GLOBAL, which lets the drag cross into other windows; no local
        // state is attached.
        view.startDragAndDrop(data, builder, null, 256);
    }

    public static boolean matchesLocaleList(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }
}
