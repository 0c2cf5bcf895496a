/*
 * Maps key 0 to the name "_all" in a static SparseArray filled at class load.
 */
package app.util3;

import android.util.SparseArray;

public abstract class TypeNames {
    public static final SparseArray names = new SparseArray(1);

    static {
        names.put(0, "_all");
    }
}
