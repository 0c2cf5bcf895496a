/*
 * Converts 12 sp to pixels with the context's display metrics and uses the result for both desktop
 * and drawer labels.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes derived from the display for one context: the label text size of desktop icons and of
 * drawer icons, the base that the label-size setting scales.
 */
public class DeviceProfile {
    /** Label text size of a desktop icon, in pixels (BubbleTextView's 12sp). */
    public final float iconTextSizePx;
    /** Label text size of a drawer icon, in pixels. */
    public final float allAppsIconTextSizePx;

    public DeviceProfile(Context context) {
        // Follows the font scale: a scaled density of 3 gives 36 px.
        iconTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        allAppsIconTextSizePx = iconTextSizePx;
    }
}
