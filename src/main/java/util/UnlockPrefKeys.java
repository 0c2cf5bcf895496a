/*
 * Builds today's two unlock preference keys from the current date.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keys of the "unlock_preferences" store for today: [0] the time value kept for the current day,
 * [1] the day's unlock count. Each day gets its own pair, so counts start again at midnight.
 */
public final class UnlockPrefKeys {
    private UnlockPrefKeys() {
    }

    public static String[] keys() {
        // Locale.US keeps the digits ASCII on any device locale; the date uses the default time
        // zone, so a new day begins at local midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return new String[] {"unlock_time_" + day, "unlock_count_" + day};
    }
}
