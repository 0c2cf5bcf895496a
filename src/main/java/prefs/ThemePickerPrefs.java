/*
 * Opens the private preferences file "themepicker_prefs" once and exposes it for other picker code
 * to read and edit.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The theme picker's own preferences file. */
public final class ThemePickerPrefs {
    public final SharedPreferences sharedPreferences;

    public ThemePickerPrefs(Context context) {
        this.sharedPreferences = context.getSharedPreferences("themepicker_prefs", Context.MODE_PRIVATE);
    }
}
