/*
 * Reads the current theme's accent colour and averages two colours for the sidebar cards.
 */
package themecolor;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.welrovan.oreo.R;

/** Accent colour of the current theme for the sidebar cards (BatteryManageView, CleanupToolView). */
public final class ThemeColorUtils {
    private ThemeColorUtils() {
    }

    /** The theme's colorAccent (the AppCompat attribute), or white when the theme sets no accent colour. */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows attribute references to their final value; the type range check
        // accepts only plain colour ints and otherwise falls back to white.
        if (context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    /** The even mix of the two colours, alpha included. */
    public static int blendColors(int color1, int color2) {
        // Each channel is averaged and truncated, so opaque black and opaque white give
        // 0xFF7F7F7F.
        return ColorUtils.blendARGB(color1, color2, 0.5f);
    }
}
