/*
 * Used as a Consumer over picker sections, it writes each section's state into the one Bundle
 * given at construction. Each element must be a WallpaperSection, or the cast throws.
 */
package app.customization.model;

import android.os.Bundle;

import java.util.function.Consumer;

import ui.wallpaper.picker.WallpaperSection;

/** Saves one picker section's state into the screen's saved-state bundle. */
public final class BaseContainerFragment implements Consumer {
    public final Bundle savedState;

    public BaseContainerFragment(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public void accept(Object section) {
        ((WallpaperSection) section).onSaveInstanceState(savedState);
    }
}
