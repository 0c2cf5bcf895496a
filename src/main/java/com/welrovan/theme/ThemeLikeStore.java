/*
 * Keeps theme state in the app's default shared preferences through static helpers: the applied
 * theme's package and file name, a had-changed flag, and per-theme like flags and counts keyed by
 * theme name. Likes given in the store go through a separate static handle that load must open
 * first; until then setLikeNumAdd and setLikeNumMin do nothing. Every write uses apply, so it
 * returns before the value reaches disk, while later reads in the same process already see it.
 */
package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.bean.ThemeDataBean;

/**
 * The applied theme's identity (its package and file name) as the launcher stores it, and the
 * user's likes of store themes (liked or not, and the like count shown) by theme name.
 */
public final class ThemeLikeStore {
    /** Which like list the store shows (0 the user's own likes). */
    public static int likeSetting = 0;

    /**
     * The preferences that hold the likes sent for each theme, set by load. There is no like
     * server: each like or unlike the user gives is counted here instead of being sent.
     */
    private static SharedPreferences sentLikes;

    /**
     * Only static members; no instances are made.
     */
    private ThemeLikeStore() {
    }

    public static void setThemePackageName(Context context, String packageName) {
        // getAppliedTheme reads this back under the same key.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_package_name", packageName).apply();
    }

    public static void setThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_file_name", fileName).apply();
    }

    /** The applied theme's package, or null before a theme was applied. */
    public static String getAppliedTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", null);
    }

    /** Notes that the user has changed the theme once. */
    public static void setPrefHadChangeTheme(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_had_change_theme", true).apply();
    }

    /** The like count to show for a theme: the user's stored count, else the store's. */
    public static int getThemeLikeNum(Context context, int storeCount, String themeName) {
        // The key is the prefix plus the name, so two themes with the same name share a count;
        // storeCount comes back until setThemeLikeNum writes one. Example: nothing stored and
        // storeCount 12 gives 12.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_like_num_" + themeName, storeCount);
    }

    public static void setThemeLikeNum(Context context, int count, String themeName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("theme_like_num_" + themeName, count).apply();
    }

    public static boolean getThemeIsLike(Context context, String themeName) {
        // False until setThemeIsLike stores a value for that name.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("theme_is_like_" + themeName, false);
    }

    public static void setThemeIsLike(Context context, String themeName, boolean liked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("theme_is_like_" + themeName, liked).apply();
    }

    /** Opens the like store before the theme store's pages show; the likes are then counted here. */
    public static void load(Context context) {
        // The application context is kept so this static field does not hold on to an Activity; it
        // opens the same default preferences the other methods use.
        sentLikes = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** Counts one like given to this theme. */
    public static void setLikeNumAdd(ThemeDataBean theme) {
        addSentLikes(theme, 1);
    }

    /** Takes back one like given to this theme. */
    public static void setLikeNumMin(ThemeDataBean theme) {
        addSentLikes(theme, -1);
    }

    // Keyed like the callers key the theme: by name when it has a zip, else by package.
    private static void addSentLikes(ThemeDataBean theme, int delta) {
        // Before load has run, the change is dropped rather than queued.
        if (sentLikes == null) {
            return;
        }
        // Example: a theme with a zip URL counts under its name; one with no zip but a package
        // counts under the package; one with neither falls back to the name.
        String key = "theme_like_sent_" + (theme.imgZipUrl != null || theme.themePackageName == null
                ? theme.themeName : theme.themePackageName);
        // Read, add, write on a count that starts at 0, so more unlikes than likes leave it
        // negative.
        sentLikes.edit().putInt(key, sentLikes.getInt(key, 0) + delta).apply();
    }
}
