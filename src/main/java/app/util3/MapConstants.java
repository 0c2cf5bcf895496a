/*
 * Holds the compile-time constant defaultIndex, equal to 0.
 */
package app.util3;

import androidx.collection.ArrayMap;

public abstract class MapConstants {
    public static final int defaultIndex = 0;

    static {
        new ArrayMap();
    }
}
