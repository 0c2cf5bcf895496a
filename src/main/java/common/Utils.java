/*
 * Forwards the colour section's limit and toast calls to ResultUtils, so that section shares
 * ResultUtils' resource and toast builder.
 */
package common;

import android.content.Context;
import android.widget.Toast;

import com.welrovan.util.ResultUtils;

/** The colour section's helpers: its selection limit and its toasts. */
public final class Utils {
    private Utils() {
    }

    /** How many icon colours may be selected at once. */
    public static int getColorSelectLimit(Context context) {
        return ResultUtils.getMaxIconColors(context);
    }

    /**
     * Returns the toast unshown.
     */
    public static Toast makeToast(Context context, int duration, CharSequence text) {
        return ResultUtils.makeToast(context, duration, text);
    }
}
