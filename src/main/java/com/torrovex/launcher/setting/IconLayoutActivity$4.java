/*
 * Toggles the single-line label option on click. The checked view is flipped here, its new state
 * is saved under the given key, and each preview label is set to a single line or allowed to wrap.
 */
package com.torrovex.launcher.setting;

import android.view.View;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$4 implements View.OnClickListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$4(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onClick(View v) {
        // A checked text view does not toggle itself on click, so the flip happens here. The state
        // is read back afterwards to drive both the save and the icons.
        IconLayoutActivity.getLabelSingleLineCheckBox(this.owner).setChecked(!IconLayoutActivity.getLabelSingleLineCheckBox(this.owner).isChecked());
        boolean singleLine = IconLayoutActivity.getLabelSingleLineCheckBox(this.owner).isChecked();
        LauncherPrefs.putBoolean(IconLayoutActivity.getAppContext(this.owner), this.key, singleLine);
        for (Object element : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setSingleLine(singleLine);
        }
    }

}
