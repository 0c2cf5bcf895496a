/*
 * Holds a 4-column, 5-row grid with 4 dock icons, and makes a new DeviceProfile for a given
 * context on each request.
 */
package com.torrovex.launcher;

import android.content.Context;

/**
 * The workspace grid and dock size.
 */
public class InvariantDeviceProfile {
    public int numColumns = 4;
    public int numRows = 5;
    public int numHotseatIcons = 4;

    /** The sizes of this grid on the display of context. */
    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context);
    }
}
