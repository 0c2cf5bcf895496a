/*
 * Receives the colour chosen in the stroke colour picker. It updates the preview swatch and keeps
 * the colour in the activity's strokeColor field. It then saves that field under icon_stroke_color
 * and schedules a preview re-render.
 */
package com.torrovex.launcher.setting;

import android.preference.Preference;

import app.prefs.PrefsManager;

final class IconLayoutActivity$11$1 implements Preference.OnPreferenceChangeListener {
    /**
     * The enclosing click listener. Its owner is a BaseActivity that is cast back to
     * IconLayoutActivity here, which holds because onCreate builds that listener with the activity
     * itself.
     */
    final IconLayoutActivity$11 owner;

    public IconLayoutActivity$11$1(IconLayoutActivity$11 colorPickerSwatchHelper) {
        this.owner = colorPickerSwatchHelper;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int value = (Integer) newValue;
        IconLayoutActivity.getBinding((IconLayoutActivity) this.owner.owner).iconLayoutMain.strokeColor.setColor(value);
        // The field is set first and the saved value is read back from it, so the stored colour
        // and the colour passed to later renders are the same. Returning true lets the preference
        // accept the value.
        IconLayoutActivity.setStrokeColor((IconLayoutActivity) this.owner.owner, value);
        IconLayoutActivity activity = (IconLayoutActivity) this.owner.owner;
        int color = IconLayoutActivity.getStrokeColor(activity);
        PrefsManager.getInstance(activity).putInt(color, PrefsManager.getPreferencesName(activity), "icon_stroke_color");
        IconLayoutActivity.scheduleIconUpdate((IconLayoutActivity) this.owner.owner);
        return true;
    }
}
