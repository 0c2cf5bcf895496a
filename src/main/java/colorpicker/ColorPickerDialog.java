package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.extra.preferencelib.preferences.colorpicker.OnColorChangedListener;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;

/**
 * A dialog of preset colours. Picking one (or a custom colour from the full picker) sets
 * selectedColor, tells listener and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {
    public int[] colors = new int[0];
    public int selectedColor;
    public boolean showAlpha;
    public OnColorChangedListener listener;

    /**
     * The colours and the listener come from the caller, and a dialog that the system rebuilds
     * (after a rotation or a process restart) gets neither back, so it closes instead of showing
     * an empty palette whose picks reach no one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ColorPickerPalette palette = new ColorPickerPalette(requireContext());
        palette.pickerDialog = this;
        palette.setColumnCount(5);
        palette.setColors(colors, selectedColor);
        return new AlertDialog.Builder(requireContext()).setView(palette).create();
    }

    public void onColorSelected(int color) {
        selectedColor = color;
        if (listener != null) {
            listener.onColorChanged(color);
        }
        if (getDialog() != null) {
            dismiss();
        }
    }

    /** The full HSV picker, starting at color; its result goes to the listener. */
    public static void showCustomColorPicker(Activity activity, int color, boolean showAlpha,
            CustomColorListener listener) {
        ColorPickerPreference preference = new ColorPickerPreference(activity);
        preference.mAlphaSliderEnabled = showAlpha;
        preference.mHexValueEnabled = true;
        preference.setColor(color);
        preference.setOnPreferenceChangeListener(listener);
        preference.showPickerDialog();
    }
}
