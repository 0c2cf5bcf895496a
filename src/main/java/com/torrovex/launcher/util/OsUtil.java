/*
 * Static helpers that read system state: the MIUI version from a system property, usage access
 * through AppOpsManager, night mode from the configuration, and prime status from launcher prefs.
 * They also open store links and write named events to the log.
 */
package com.torrovex.launcher.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.setting.LauncherPrefs;

/**
 * Device and account helpers: MIUI version, Play Store links, usage access, dark mode, prime state
 * and event logging.
 */
public final class OsUtil {
    private OsUtil() {
    }

    /** The MIUI version ("V12" gives 12), or -1 on other systems. */
    public static int getMiuiVersion() {
        String name = Utilities.getSystemProperty("ro.miui.ui.version.name", "");
        // Parsing skips the first character, so "V12" becomes "12". An empty property, as on other
        // systems, or one too short to hold a number gives -1.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return -1;
        }
        try {
            // A name such as "V12.5" fails to parse here and also gives -1.
            return Integer.parseInt(name.substring(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Opens url in the Play Store app, or in any app that takes it when the store is absent. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With the package cleared, the retry lets any app that handles the link open it; if
            // none does, the call does nothing.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports the mode without throwing. Only MODE_ALLOWED counts, so a default
        // or errored mode reads as no permission.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * -1 when the system is not in dark mode; otherwise kind 1 gives the label colour and kind 2
     * the drawer background for dark mode.
     */
    public static int getDarkModeColor(Context context, int kind) {
        // Masking uiMode leaves only the night bits. When night is on, kind 1 gives the opaque
        // light-grey label colour and any other kind gives the near-black background colour.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != Configuration.UI_MODE_NIGHT_YES) {
            return -1;
        }
        return kind == 1 ? 0xFFE6E6E6 : 0xFF121212;
    }

    /** True once billing has recorded a prime purchase or subscription. */
    public static boolean isPrimeUser(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "is_purchased", false)
                || LauncherPrefs.getBooleanCustomDefault(context, "is_sub_user", false);
    }

    public static void onEvent(Context context, String event, String value) {
        Log.i("OsUtil", "event " + event + "=" + value);
    }
}
