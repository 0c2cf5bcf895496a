/*
 * Holds only the owning activity, as a strong reference for as long as this object is kept.
 */
package iconselect;

import android.app.Activity;

/** Builds the icon-select rows for the activity that owns it (see cache.a_2 kind 7). */
public final class ColorInfoCompanion {
    public final Activity activity;

    public ColorInfoCompanion(Activity activity) {
        this.activity = activity;
    }
}
