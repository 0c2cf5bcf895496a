/*
 * Reads one dimension from the system resources, so the value follows the device configuration
 * rather than this app's own resources.
 */
package app.util3;

import android.content.res.Resources;

/** Size of the offscreen layers that IconRenderer lays the calendar icon layouts out in. */
public final class ColorSectionController {
    private ColorSectionController() {
    }

    /** The platform's default launcher icon size (48dp) in pixels. */
    public static int defaultSize() {
        return Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }
}
