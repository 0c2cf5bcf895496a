/*
 * Applied to each element of a section collection, calling release on it; each element must be a
 * WallpaperSection, or the cast throws.
 */
package app.customization.model;

import java.util.function.Consumer;

import ui.wallpaper.picker.WallpaperSection;

/** Kind 0: releases one picker section (before the section list is rebuilt or dropped). */
public final class ColorLoadTask implements Consumer {
    public final int kind;

    public ColorLoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object section) {
        ((WallpaperSection) section).release();
    }
}
