/*
 * Pairs a context with a PreferenceStore built from it, and parses a stored decoration list into
 * names. parseNames is static and never returns null.
 */
package settings;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import theme.io.PreferenceStore;

/**
 * The icon decorations' access to the launcher settings provider: the context and provider
 * (preferenceStore) that galrelia.IconDecorSaver writes the chosen decorations through, and the
 * decoration names last read back from it (names).
 */
public final class SettingsClient {
    public final Context context;
    public final PreferenceStore preferenceStore;
    /** Refilled in place by each read of "icon_decorator_name" (androidx.window.embedding.f_2 kind 26). */
    public final ArrayList<String> names = new ArrayList<>();

    public SettingsClient(Context context) {
        this.context = context;
        this.preferenceStore = new PreferenceStore(context);
    }

    /**
     * The "dec_name" of each entry of the JSON array that IconDecorSaver.saveOptions stores, in
     * order; text that is not such an array gives the names read before the fault.
     */
    public static ArrayList<String> parseNames(String json) {
        ArrayList<String> result = new ArrayList<>();
        // A null text gives an empty list, not null.
        if (json == null) {
            return result;
        }
        try {
            // The whole text is parsed here, before the loop, so malformed text throws at this
            // point and yields an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped. For example, [{"dec_name":"a"},5,{"x":1},{"dec_name":"b"}] yields
                // [a, b].
                JSONObject entry = array.optJSONObject(i);
                if (entry != null && entry.has("dec_name")) {
                    result.add(entry.getString("dec_name"));
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
