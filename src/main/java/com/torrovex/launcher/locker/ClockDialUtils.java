package com.torrovex.launcher.locker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

/**
 * Dials of the clock widgets' analog clocks.
 */
public final class ClockDialUtils {
    private ClockDialUtils() {
    }

    /** The system's own analog clock dial, which an AnalogClock shows by default. */
    public static Icon getDefaultDial(Context context) {
        Resources system = Resources.getSystem();
        return Icon.createWithResource("android", system.getIdentifier("clock_dial", "drawable", "android"));
    }
}
