/*
 * Reports whether the controller's color source is a preset: 1 when the first theme entry's source
 * is "preset", otherwise 0. A null or empty entry list is first replaced with the manager's
 * defaults. If the list is still empty, the source falls back to "home_wallpaper", giving 0.
 */
package com.android.customization.model.color;

import app.wallpaper.util.WallpaperUtils;

import java.util.function.Supplier;

public final class PresetStateSupplier implements Supplier {
    public final ColorSectionController model;

    public PresetStateSupplier(ColorSectionController colorSectionController) {
        this.model = colorSectionController;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        ColorManager colorManager = this.model.colorManager;
        if (WallpaperUtils.isNullOrEmpty(colorManager.themeEntries)) {
            colorManager.setEntries(colorManager.createDefaultEntries());
        }
        String str = "home_wallpaper";
        if (colorManager.themeEntries.size() > 0) {
            str = ((ThemeEntry) colorManager.themeEntries.get(0)).source;
        }
        return "preset".equals(str) ? 1 : 0;
    }
}
