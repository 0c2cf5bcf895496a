/*
 * Thin static wrappers over the app's default SharedPreferences. Each getter reads one key with a
 * fallback. Each setter opens an editor, writes one key and calls apply(), so the new value is
 * visible to later reads at once and reaches disk asynchronously. Every call looks the preferences
 * up again from the context passed in, and nothing is cached here. The int getters and putInt take
 * the default or value before the key, unlike the boolean, string and float methods.
 */
package com.torrovex.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

/**
 * The launcher's settings, in the app's default shared preferences.
 */
public final class LauncherPrefs {
    private LauncherPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static String getStringCustomDefault(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * Here the default comes before the key; a swapped call won't compile, because one argument is
     * an int and the other a String.
     */
    public static int getIntCustomDefault(Context context, int def, String key) {
        return prefs(context).getInt(key, def);
    }

    /** Scale settings: 1 when unset. */
    public static float getFloatCustomDefault(Context context, String key) {
        return prefs(context).getFloat(key, 1f);
    }

    /** A colour setting whose default is the colour resource defRes. */
    public static int getInt(Context context, int defRes, String key) {
        // The colour resource is resolved on every call, even when the key is already set, because
        // arguments are evaluated before getInt runs; defRes must therefore name a real colour or
        // the lookup throws before the stored value is read.
        return prefs(context).getInt(key, ContextCompat.getColor(context, defRes));
    }

    /** A string setting whose default is the string resource defRes. */
    public static String getString(Context context, int defRes, String key) {
        // As with the colour getter, the string resource is resolved even when the key is set, so
        // defRes must exist.
        return prefs(context).getString(key, context.getString(defRes));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, int value, String key) {
        // Value before key, matching getIntCustomDefault.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /**
     * The dock background's shape as DockShapeDrawable draws it (1 platform, 2 rectangle, 3 round,
     * 4 arc, 5 p_rounded; 5 when unset), read for the dock; DockBgSettingActivity stores it.
     */
    public static int getDockShape(Context context) {
        return getIntCustomDefault(context, 5, "ui_dock_background_shape");
    }

    /**
     * The shapes of the dock's icons that the guide and the themes choose: 0 the first set, 1 the
     * second, -1 the desktop's shape (BubbleTextView draws them).
     */
    public static void setDockShape(Context context, int shape) {
        putInt(context, shape, "ui_dock_icon_shape");
    }
}
