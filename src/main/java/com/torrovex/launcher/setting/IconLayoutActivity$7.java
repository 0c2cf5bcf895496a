/*
 * Opens a colour picker for the label colour when the swatch is tapped. The picker is seeded from
 * the value stored under the given key, with the hotseat colour resource passed in as the
 * fallback. The chosen colour goes to a change listener bound to the same key.
 */
package com.torrovex.launcher.setting;

import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.oreo.R;

final class IconLayoutActivity$7
implements View.OnClickListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$7(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onClick(View v) {
        int defaultFlags = IconLayoutActivity.DEFAULT_FLAGS;
        ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.owner);
        colorPickerPreference.setKey("ui_dock_background_color");
        colorPickerPreference.mAlphaSliderEnabled = true;
        colorPickerPreference.mHexValueEnabled = true;
        colorPickerPreference.setColor(LauncherPrefs.getInt(this.owner, R.color.hotseat_bg, this.key));
        colorPickerPreference.showPickerDialog();
        // The listener receives the same key, so the chosen colour is saved under the key the
        // dialog was seeded from.
        colorPickerPreference.setOnPreferenceChangeListener(new IconLayoutActivity$8(this.owner, this.key));
    }
}
