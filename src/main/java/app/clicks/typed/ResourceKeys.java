/*
 * Static table with one entry, which maps key 0 to "_all".
 */
package app.clicks.typed;

import android.util.SparseArray;

public abstract class ResourceKeys {

    public static final SparseArray keys = new SparseArray(1);

    static {
        keys.put(0, "_all");
    }
}
