/*
 * Saves the stroke width when a drag on its seek bar ends. The label shows the raw percentage, and
 * the stored value is that percentage as a fraction under icon_stroke_width. For example, progress
 * 50 shows '50%' and stores 0.5, while onCreate's 1.0 default reads back as 100%. A delayed
 * preview re-render follows.
 */
package com.torrovex.launcher.setting;

import android.widget.SeekBar;

import app.prefs.PrefsManager;

final class IconLayoutActivity$12 implements SeekBar.OnSeekBarChangeListener {
    final IconLayoutActivity owner;

    public IconLayoutActivity$12(IconLayoutActivity iconLayoutActivity) {
        this.owner = iconLayoutActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        IconLayoutActivity.getBinding(this.owner).iconLayoutMain.strokeSize.setText(seekBar.getProgress() + "%");
        float width = seekBar.getProgress() * 0.01f;
        PrefsManager.getInstance(this.owner).putFloat(PrefsManager.getPreferencesName(this.owner), "icon_stroke_width", width);
        IconLayoutActivity.scheduleIconUpdate(this.owner);
    }
}
