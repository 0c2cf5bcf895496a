/*
 * Click handler whose action depends on a type code fixed at construction. Type 0 opens a colour
 * picker dialog seeded with the activity's current stroke colour and routes the chosen colour to
 * IconLayoutActivity$11$1. Any other type finishes the owner activity.
 */
package com.torrovex.launcher.setting;

import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.torrovex.launcher.BaseActivity;

final class IconLayoutActivity$11 implements View.OnClickListener {
    /**
     * 0 selects the stroke colour picker, which is the value onCreate passes.
     */
    public final int type;
    final BaseActivity owner;

    public IconLayoutActivity$11(BaseActivity baseActivity, int n) {
        this.type = n;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                IconLayoutActivity activity = (IconLayoutActivity) owner;
                ColorPickerPreference colorPickerPreference = new ColorPickerPreference(activity);
                colorPickerPreference.setKey("ui_dock_background_color");
                // The alpha slider and hex input are enabled, so a translucent stroke colour can
                // be picked or typed in.
                colorPickerPreference.mAlphaSliderEnabled = true;
                colorPickerPreference.mHexValueEnabled = true;
                colorPickerPreference.setColor(IconLayoutActivity.getStrokeColor(activity));
                colorPickerPreference.showPickerDialog();
                colorPickerPreference.setOnPreferenceChangeListener(new IconLayoutActivity$11$1(this));
                return;
            }
            // Any non-zero type requires the owner to be a SearchStyleActivity, which is then
            // closed.
            default:
                ((SearchStyleActivity) owner).finish();
                return;
        }
    }
}
