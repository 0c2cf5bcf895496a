/*
 * Decides once, at class load, whether the device runs the ROM that readMiuiVersion detects.
 * hasPopupPermission and its aliases answer true off that ROM and otherwise ask AppOpsManager.
 * getMiuiVersion and getRomVersion return the same cached number.
 */
package v4;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * MIUI checks for the screens that draw over other apps (eye protection, the auto-wallpaper
 * settings): the MIUI version, and MIUI's own popup-window permission (app op 24), which MIUI
 * keeps apart from the system overlay permission.
 */
public final class DeviceCompat {
    /** The ROM's MIUI version ("V12" gives 12); -1 on other ROMs. */
    public static final int miuiVersion = readMiuiVersion();
    /** True on a MIUI ROM, whose popup permission must be granted besides the overlay one. */
    public static final boolean isMiui = miuiVersion > 0;
    /**
     * The same value as isMiui, under another name.
     */
    public static final boolean needsOverlayPermission = isMiui;

    private DeviceCompat() {
    }

    public static int getMiuiVersion() {
        return miuiVersion;
    }

    public static int getRomVersion() {
        return miuiVersion;
    }

    /** Whether MIUI lets this app show popup windows; true off MIUI, false when the check fails. */
    public static boolean hasPopupPermission(Context context) {
        if (!isMiui) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp with this signature is not public SDK API, so it is looked up and called
            // through reflection.
            Object mode = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class)
                    .invoke(appOps, 24, Binder.getCallingUid(), context.getPackageName());
            // A non-Integer result, or any mode other than MODE_ALLOWED, counts as no permission.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("DeviceCompat", Log.getStackTraceString(e));
            return false;
        }
    }

    public static boolean hasMiuiPermission(Context context) {
        return hasPopupPermission(context);
    }

    public static boolean hasFloatWindowPermission(Context context) {
        return hasPopupPermission(context);
    }

    private static int readMiuiVersion() {
        // The exact, case-sensitive match must hold for the brand or the manufacturer; other
        // devices get -1 without the property read.
        if (!TextUtils.equals(Build.BRAND, "Xiaomi") && !TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
            return -1;
        }
        try {
            // SystemProperties is a hidden class, so its get method is reached through reflection.
            Object value = Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            String name = value == null ? "" : value.toString();
            // The first character is dropped and the rest parsed, so "V12" gives 12. Names of one
            // character or less give -1, and a remainder that is not a whole number ends in the
            // catch, also -1.
            return name.length() > 1 ? Integer.parseInt(name.substring(1)) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
