/*
 * Stores a colour int in mValue and persists it as an int through the Preference store when
 * shouldPersist allows. showPickerDialog builds the dialog from color_picker_preference_dialog and
 * links its parts. A change in ColorPickerView updates the new-colour panel and the hex text. Done
 * in the hex field sets the picker from the parsed text. A tap on the old panel restores the
 * starting colour. OK offers the picker's colour to callChangeListener before storing it, and
 * Cancel leaves the value untouched.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welrovan.oreo.R;

import java.util.Locale;

/**
 * A colour preference. showPickerDialog opens a ColorPickerView with the old and the new colour
 * (and, with mHexValueEnabled, an #AARRGGBB field); OK hands the new colour to the change
 * listener and, if it accepts, keeps it.
 */
public class ColorPickerPreference extends Preference {
    /**
     * Shows the alpha bar and makes toHex write all eight digits. It is read each time the dialog
     * opens.
     */
    public boolean mAlphaSliderEnabled;
    public boolean mHexValueEnabled;
    /**
     * Default value until setColor runs.
     */
    private int mValue = 0xFF000000;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mValue = color;
        if (shouldPersist()) {
            persistInt(color);
        }
        // notifyChanged runs whether or not the value was persisted, so the shown preference
        // refreshes either way.
        notifyChanged();
    }

    public int getColor() {
        return mValue;
    }

    public void showPickerDialog() {
        Context context = getContext();
        View content = LayoutInflater.from(context).inflate(R.layout.color_picker_preference_dialog, null);
        ColorPickerView picker = content.findViewById(R.id.color_picker_view);
        ColorPickerPanelView oldPanel = content.findViewById(R.id.old_color_panel);
        ColorPickerPanelView newPanel = content.findViewById(R.id.new_color_panel);
        EditText hexField = content.findViewById(R.id.hex_val);
        picker.setAlphaSliderVisible(mAlphaSliderEnabled);
        oldPanel.setColor(mValue);
        newPanel.setColor(mValue);
        hexField.setVisibility(mHexValueEnabled ? View.VISIBLE : View.GONE);
        // Nine characters fit "#" plus eight hex digits, the longest form parseColorValue accepts.
        hexField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
        hexField.setText(toHex(mValue));
        // Every colour the picker reports, from a drag or from setColor with callback, rewrites
        // the hex text. Typed text not yet confirmed with Done is overwritten.
        picker.onColorChangedListener = color -> {
            newPanel.setColor(color);
            hexField.setText(toHex(color));
        };
        // Only the Done action is handled; any other action returns false so the default handling
        // runs. Text that does not parse, such as "#12345", leaves the picker unchanged and only
        // recolours the field's text. Non-hex digits make parseLong throw NumberFormatException,
        // which is an IllegalArgumentException, so they are caught here too.
        hexField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            try {
                picker.setColor(parseColorValue(v.getText().toString()), true);
            } catch (IllegalArgumentException e) {
                v.setTextColor(0xFFFF0000);
            }
            return true;
        });
        // Called with false, so setting the starting colour does not trigger the listener; the
        // panels and the hex text were already set above.
        picker.setColor(mValue, false);
        oldPanel.setOnClickListener(v -> picker.setColor(oldPanel.getColor(), true));
        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The colour is read when OK is pressed. If the change listener returns false,
                    // mValue and the persisted value stay as they were.
                    int color = picker.getColor();
                    if (callChangeListener(color)) {
                        setColor(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * With the alpha slider, all 32 bits are written as eight upper-case digits; without it, the
     * alpha byte is masked off and six digits remain. For example, 0x80FF0000 gives "#80FF0000"
     * with the slider and "#FF0000" without it.
     */
    private String toHex(int color) {
        return mAlphaSliderEnabled
                ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    /**
     * "#AARRGGBB" or "#RRGGBB" (the '#' may be left out; six digits are opaque) as a colour.
     * Anything else throws IllegalArgumentException.
     */
    public static int parseColorValue(String value) {
        // Example: " 00ff00" trims to "00ff00", has no "#" to strip, gets "FF" prefixed to become
        // "FF00ff00" and parses to 0xFF00FF00.
        String digits = value.trim();
        if (digits.startsWith("#")) {
            digits = digits.substring(1);
        }
        if (digits.length() == 6) {
            digits = "FF" + digits;
        }
        if (digits.length() != 8) {
            throw new IllegalArgumentException("Not a colour: " + value);
        }
        // Parsed as a long because eight hex digits with a high first digit exceed
        // Integer.MAX_VALUE. The cast keeps the low 32 bits, so "FF000000" becomes a negative int
        // with the same bits.
        return (int) Long.parseLong(digits, 16);
    }
}
