/*
 * Turns semicolon-separated setting strings into arrays and wraps two platform calls: a toast
 * built through ResultUtils and a browser intent for a link.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.util.ResultUtils;

/**
 * Parses the launcher's list settings; toasts and web links of the sidebar and search screens.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Splits "a;b;c;" into its non-empty parts. */
    public static String[] initStringData(String data) {
        // Null or empty input gives an empty array, never null.
        if (TextUtils.isEmpty(data)) {
            return new String[0];
        }
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        for (String part : data.split(";")) {
            // Empty parts are dropped: ;a;;b; gives a and b.
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** A toast of the string resource resId, shown for duration (Toast.LENGTH_SHORT or LONG). */
    public static Toast makeToast(Context context, int resId, int duration) {
        return ResultUtils.makeToast(context, resId, duration);
    }

    /** Opens url in the browser; nothing happens when no app can show it. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // NEW_TASK lets a context that is not an Activity start the browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app for the link, ActivityNotFoundException is thrown and swallowed here.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
