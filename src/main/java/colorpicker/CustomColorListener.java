/*
 * Passes a colour from the full picker's preference callback on to
 * ColorPickerDialog.onColorSelected.
 */
package colorpicker;

import android.preference.Preference;

/** Hands a colour chosen in the full picker to the palette dialog that opened it. */
public final class CustomColorListener implements Preference.OnPreferenceChangeListener {
    public final ColorPickerDialog pickerDialog;

    public CustomColorListener(ColorPickerDialog pickerDialog) {
        this.pickerDialog = pickerDialog;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer colour; returning true accepts the change.
        pickerDialog.onColorSelected((Integer) newValue);
        return true;
    }
}
