/*
 * Live icon size control. Every progress step maps to a scale of (progress + 80)%, which is saved
 * under the key given at construction and applied to each preview icon at once. Example: progress
 * 20 shows '100 %' and stores 1.0, and progress 0 gives the smallest scale, 0.8.
 */
package com.torrovex.launcher.setting;

import android.widget.SeekBar;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$2 implements SeekBar.OnSeekBarChangeListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$2(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        IconLayoutActivity.getIconSizeTextView(this.owner).setText((progress + 80) + " %");
        float scale = (float)((progress + 80) * 0.01d);
        LauncherPrefs.putFloat(IconLayoutActivity.getAppContext(this.owner), this.key, scale);
        for (Object element : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.updateIconScale(scale);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
