package com.welrovan.theme;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The applied theme's identity (its package and file name) as the launcher stores it.
 */
public final class ThemeLikeStore {
    /** Which like list the store shows (0 the user's own likes). */
    public static int likeSetting = 0;

    private ThemeLikeStore() {
    }

    public static void setThemePackageName(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_package_name", packageName).apply();
    }

    public static void setThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_file_name", fileName).apply();
    }
}
