/*
 * Wraps one map of values; WallpaperStore publishes lists of these holders.
 */
package app.util3;

import java.util.HashMap;
import java.util.Map;

public final class MapHolder {
    public final Map values;

    public MapHolder(HashMap values) {
        this.values = values;
    }
}
