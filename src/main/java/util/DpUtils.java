/*
 * Rounds dp and sp sizes to whole pixels through TypedValue and the display metrics.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

/** Converts density-independent and scaled sizes to pixels for the current display. */
public final class DpUtils {
    private DpUtils() {
    }

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // At density 2.75, 10dp is 27.5px, which Math.round turns into 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** sp to whole pixels; follows the user's font scale. */
    public static int spToPx(Context context, float sp) {
        // The sp path multiplies by scaledDensity, so a larger font scale gives more pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
