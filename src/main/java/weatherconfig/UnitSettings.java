/*
 * Reads the unit once at construction and defaults to "C" when none is stored. unit is a plain
 * field, so changing it alone saves nothing until the value is also put through editor and
 * applied.
 */
package weatherconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather's temperature unit, "C" or "F", kept in the "weather_settings" preferences. A
 * change is put through editor and saved when the editor is applied.
 */
public final class UnitSettings {
    public static final String PREFS_NAME = "weather_settings";
    public static final String KEY_UNIT = "unit";

    public final SharedPreferences.Editor editor;
    public String unit;

    public UnitSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is kept per instance, so puts from several calls add up until apply.
        editor = prefs.edit();
        unit = prefs.getString(KEY_UNIT, "C");
    }
}
