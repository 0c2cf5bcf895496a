/*
 * Delivers one chosen colour value, as an int, to whatever implements this callback.
 */
package com.extra.preferencelib.preferences.colorpicker;

/** Told each colour that a ColorPickerView settles on. */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
