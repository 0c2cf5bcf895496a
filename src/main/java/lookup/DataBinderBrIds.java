/*
 * A fixed one-entry table filled once at class load; a lookup of any id other than 0 finds
 * nothing.
 */
package lookup;

import android.util.SparseArray;

/**
 * Binding-variable ids to their names, as the mappers answer convertBrIdToString. The layouts
 * declare no variables, so only id 0, "_all" (every variable), is known.
 */
public final class DataBinderBrIds {
    public static final SparseArray<String> keys = new SparseArray<>(1);

    static {
        keys.put(0, "_all");
    }

    private DataBinderBrIds() {
    }
}
