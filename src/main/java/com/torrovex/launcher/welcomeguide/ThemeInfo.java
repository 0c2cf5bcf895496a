/*
 * Holds one card's values in final fields that only the constructor sets; ThemeApplyTask reads
 * titleId for the name and the package, and themePkg as the fallback package.
 */
package com.torrovex.launcher.welcomeguide;

/**
 * One theme card of the welcome guide: its title, an optional wallpaper drawable (0 for none),
 * the theme package it selects, and the name of its preview drawable (looked up by name).
 */
final class ThemeInfo {
    final int titleId;
    final int wallpaperId;
    final String themePkg;
    final String iconId;

    ThemeInfo(int titleId, int wallpaperId, String themePkg, String iconId) {
        this.titleId = titleId;
        this.wallpaperId = wallpaperId;
        this.themePkg = themePkg;
        this.iconId = iconId;
    }
}
