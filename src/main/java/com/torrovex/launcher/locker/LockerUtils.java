/*
 * Stateless static helpers used by the locker and option screens for id maps, tile overlays and
 * the window service.
 */
package com.torrovex.launcher.locker;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/**
 * Small helpers of the locker and option screens.
 */
public final class LockerUtils {
    private LockerUtils() {
    }

    /** Puts two layout ids under their tag strings. */
    public static void putPairs(int firstId, HashMap map, String firstKey, int secondId, String secondKey) {
        // The map is a raw HashMap and the ids are stored boxed; an existing key is overwritten,
        // so with equal keys secondId is what remains.
        map.put(firstKey, Integer.valueOf(firstId));
        map.put(secondKey, Integer.valueOf(secondId));
    }

    /** Takes the check overlay off an option tile. */
    public static void resetTile(View tile) {
        // Setting a null foreground removes whatever overlay drawable the tile had.
        tile.setForeground(null);
    }

    /**
     * Returned as Object, so the caller casts it to WindowManager.
     */
    public static Object getWindowService(Context context) {
        return context.getSystemService(Context.WINDOW_SERVICE);
    }
}
