/*
 * Binds a toggle section to the preview view model whose flag is set after a switch change. The
 * reference is fixed at construction.
 */
package section;

import ui.wallpaper.picker.WallpaperPreviewViewModel;

/**
 * A picker section with an on/off switch. When a switch change has been applied, the preview flag
 * of its callbacks is set so the preview redraws (ValueSetterTask).
 */
public final class ToggleSection {
    public final WallpaperPreviewViewModel callbacks;

    public ToggleSection(WallpaperPreviewViewModel callbacks) {
        this.callbacks = callbacks;
    }
}
