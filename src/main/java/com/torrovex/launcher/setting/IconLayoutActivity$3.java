/*
 * Reacts to the label visibility switch. It saves the new state under its key and shows or hides
 * every preview label. The shadow, single-line, colour and size controls stay enabled only while
 * labels are visible, the same rule onCreate applies at start.
 */
package com.torrovex.launcher.setting;

import com.material.widget.OnSwitchChangeListener;
import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$3 implements OnSwitchChangeListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$3(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        LauncherPrefs.putBoolean(IconLayoutActivity.getAppContext(this.owner), this.key, isChecked);
        for (Object element : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setTextVisibility(isChecked);
        }
        IconLayoutActivity.getLabelShadowCheckBox(this.owner).setEnabled(isChecked);
        IconLayoutActivity.getLabelSingleLineCheckBox(this.owner).setEnabled(isChecked);
        IconLayoutActivity.getLabelColorSwatch(this.owner).setEnabled(isChecked);
        IconLayoutActivity.getLabelSizeSeekBar(this.owner).setEnabled(isChecked);
    }
}
