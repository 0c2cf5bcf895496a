/*
 * Wraps one CustomizationPickerActivity so that a listener list can hold pickers by reference; the
 * final field fixes the picker at construction.
 */
package app.customization.model;

import com.android.wallpaper.picker.CustomizationPickerActivity;

/**
 * A customization picker's entry in the shared network-state listener list: while the picker is
 * started, the connectivity receiver finds it here and updates its connection flag.
 */
public final class CustomizationItem {
    public final CustomizationPickerActivity picker;

    public CustomizationItem(CustomizationPickerActivity picker) {
        this.picker = picker;
    }
}
