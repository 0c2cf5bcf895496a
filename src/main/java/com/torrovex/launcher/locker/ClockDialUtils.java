/*
 * Picks the default AnalogClock dial: the platform's clock_dial drawable when the system resources
 * have one, otherwise the app's empty dial.
 */
package com.torrovex.launcher.locker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

import com.welrovan.oreo.R;

/**
 * The dial an AnalogClock has when no theme dial is set.
 */
public final class ClockDialUtils {
    private ClockDialUtils() {
    }

    /**
     * The platform's own clock dial, the one AnalogClock draws by default; the app's empty dial
     * where the platform has none under that name.
     */
    public static Icon getDefaultDial(Context context) {
        // getIdentifier returns 0 when the name does not resolve, which selects the fallback
        // below.
        int id = Resources.getSystem().getIdentifier("clock_dial", "drawable", "android");
        if (id != 0) {
            // The icon refers to the resource by the android package, so it loads from system
            // resources.
            return Icon.createWithResource("android", id);
        }
        return Icon.createWithResource(context, R.drawable.ic_empty_dial);
    }
}
