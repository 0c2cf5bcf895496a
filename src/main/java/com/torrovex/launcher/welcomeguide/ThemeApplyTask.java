/*
 * Runs once per pick. It reads the resource entry name of the card's title, derives the theme
 * package from it, pairs that package with the title's display text and stores the result in
 * ThemeCache.
 */
package com.torrovex.launcher.welcomeguide;

import android.content.Context;
import android.view.View;

import app.bean.ThemeDataBean;
import app.cache.ThemeCache;

import com.torrovex.launcher.LauncherApplication;

/**
 * Applies the theme card picked in the welcome guide, off the UI thread. The Launcher (Launcher$50,
 * observing ThemeCache) tells the themes apart by their full package, e.g.
 * "com.oro.launcher.wallpaper_adapter_gradient_samsung_2"; a card carries only the bare package,
 * so the full one comes from the card's title string, "android_wallpaper_adapter_gradient_samsung_2".
 */
final class ThemeApplyTask implements Runnable {
    final View.OnClickListener listener;
    final ThemeInfo info;

    ThemeApplyTask(View.OnClickListener listener, ThemeInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        Context context = LauncherApplication.getContext();
        String entry = context.getResources().getResourceEntryName(info.titleId);
        ThemeDataBean theme = new ThemeDataBean();
        // For example, the entry "android_x" loses its 8-character prefix and becomes
        // "com.oro.launcher.x"; an entry without the prefix keeps the card's themePkg.
        theme.themePackageName = entry.startsWith("android_")
                ? "com.oro.launcher." + entry.substring("android_".length())
                : info.themePkg;
        theme.themeName = context.getString(info.titleId);
        ThemeCache.put(theme);
    }
}
