/*
 * Provides a fixed table from two integer ids to name strings, built once at class load.
 */
package app.icons.ui;

import android.util.SparseArray;

public abstract class ShapeTypes {
    public static final SparseArray shapeNames;

    static {
        SparseArray array = new SparseArray(2);
        shapeNames = array;
        array.put(0, "_all");
        array.put(1, "icon_shape");
    }
}
