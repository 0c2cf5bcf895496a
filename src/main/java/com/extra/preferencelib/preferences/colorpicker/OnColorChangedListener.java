package com.extra.preferencelib.preferences.colorpicker;

/**
 * Told the new colour (ARGB) each time the picker's colour changes.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
