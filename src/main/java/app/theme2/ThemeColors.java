/*
 * Holds the theme's fixed accent colour, parsed once from a hex string.
 */
package app.theme2;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int ACCENT_COLOR = Color.parseColor("#3faaef");
}
