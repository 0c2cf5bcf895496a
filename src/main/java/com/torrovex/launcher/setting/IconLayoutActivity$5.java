/*
 * Toggles label shadows on click. It flips the checkbox, saves the new state under the given key,
 * and applies that state to each preview label.
 */
package com.torrovex.launcher.setting;

import android.view.View;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$5 implements View.OnClickListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$5(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onClick(View v) {
        // The flip must come before the state is read, because the checked text view does not
        // change on its own when clicked.
        IconLayoutActivity.getLabelShadowCheckBox(this.owner).setChecked(!IconLayoutActivity.getLabelShadowCheckBox(this.owner).isChecked());
        LauncherPrefs.putBoolean(IconLayoutActivity.getAppContext(this.owner), this.key, IconLayoutActivity.getLabelShadowCheckBox(this.owner).isChecked());
        boolean shadow = IconLayoutActivity.getLabelShadowCheckBox(this.owner).isChecked();
        for (Object element2 : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView textView = (BubbleTextView) element2;
            textView.setShadow(shadow);
        }
    }
}
