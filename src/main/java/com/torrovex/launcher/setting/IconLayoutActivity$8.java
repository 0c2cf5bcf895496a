/*
 * Applies a label colour chosen in the picker. It saves the colour under the key, updates the
 * swatch, and recolours each preview label.
 */
package com.torrovex.launcher.setting;

import android.preference.Preference;
import android.text.TextUtils;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$8
implements Preference.OnPreferenceChangeListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$8(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int backgoundColor = (Integer)obj;
        LauncherPrefs.putInt(this.owner, backgoundColor, this.key);
        IconLayoutActivity.getLabelColorSwatch(this.owner).setColor(backgoundColor);
        // Picking a desktop label colour by hand also turns off
        // pref_theme_desktop_auto_fit_wallpaper. The drawer key leaves that setting unchanged.
        if (TextUtils.equals(this.key, "ui_desktop_text_color_dark")) {
            LauncherPrefs.putBoolean(this.owner, "pref_theme_desktop_auto_fit_wallpaper", false);
        }
        for (Object element2 : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView icon = (BubbleTextView)element2;
            icon.setTextColor(backgoundColor);
        }
        // Returning true tells the preference to accept the new value.
        return true;
    }
}
