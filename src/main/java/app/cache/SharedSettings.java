/*
 * Pairs a Context with a PreferenceStore built from that same context, both fixed in the
 * constructor, so callers reach the two through one object.
 */
package app.cache;

import android.content.Context;

import theme.io.PreferenceStore;

/**
 * The launcher settings provider as a store sees it: the context whose resolver writes, and the
 * provider's URI builder (metadata).
 */
public final class SharedSettings {
    public final Context context;
    public final PreferenceStore metadata;

    public SharedSettings(Context context) {
        this.context = context;
        this.metadata = new PreferenceStore(context);
    }
}
