package common;

import android.text.TextUtils;

/**
 * Parses the launcher's list settings.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Splits "a;b;c;" into its non-empty parts. */
    public static String[] initStringData(String data) {
        if (TextUtils.isEmpty(data)) {
            return new String[0];
        }
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        for (String part : data.split(";")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }
}
