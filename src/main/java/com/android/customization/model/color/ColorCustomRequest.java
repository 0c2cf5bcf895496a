/*
 * Bundles a controller, custom color info, option callback and options section into one immutable
 * carrier; ResultRunnable reads its owner after fetching it from a ColorActionHandler.
 */
package com.android.customization.model.color;

import customization.CustomizationOption;
import options.OptionsSection;

public final class ColorCustomRequest {
    public final ColorSectionController owner;
    public final ColorCustomOption.ColorCustomInfo info;
    public final CustomizationOption callback;
    public final OptionsSection holder;

    public ColorCustomRequest(ColorSectionController owner, ColorCustomOption.ColorCustomInfo info, CustomizationOption callback, OptionsSection holder) {
        this.owner = owner;
        this.info = info;
        this.callback = callback;
        this.holder = holder;
    }
}
