/*
 * Turns the corner-rounding seek bar into a custom icon shape. When a drag ends, it shows the
 * percentage and converts it to a corner radius. It writes a rounded-square path over a 100x100
 * box, stores it with the 'customize' shape type, and asks the owning activity for a delayed
 * preview re-render.
 */
package com.torrovex.launcher.setting;

import android.widget.SeekBar;

import app.prefs.PrefsManager;

import app.image.IconShapePrefs;

import java.util.Locale;

final class IconLayoutActivity$10 implements SeekBar.OnSeekBarChangeListener {
    final IconLayoutActivity owner;

    public IconLayoutActivity$10(IconLayoutActivity iconLayoutActivity) {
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
        // Only the release is handled, so the path and preference are written once per drag rather
        // than on every step. Example: progress 40 gives radius 50 * 0.4 = 20, and the straight
        // edges run from 20 to f = 80. Progress 100 gives radius 50 and f = 50, so the four arcs
        // meet and form a circle. Progress 0 gives a plain square.
        final int progress = seekBar.getProgress();
        IconLayoutActivity.getBinding(this.owner).iconLayoutMain.roundSize.setText(progress + " %");
        final float radius = 50 * (progress / 100.0f);
        float f = 100.0f - radius;
        // Rounded square path in a 100x100 box; the locale is fixed so decimals use a dot.
        final String square = String.format(
                Locale.ENGLISH, "M"
                        + "%.1f,0 H%.1f A%.1f,%.1f 0 0 1 100,%.1f V%.1f A%.1f,%.1f 0 0 1 %.1f,100 H%.1f A%.1f,%.1f 0 0 1 0,%.1f V%.1f A%.1f,%.1f 0 0 1 %.1f,0 Z",
                radius, f, radius, radius, radius, f, radius, radius, f, radius, radius, radius, f, radius, radius, radius, radius);
        // Scheduling comes after both writes, so the delayed re-render is queued only once the
        // shape type and path are stored.
        IconShapePrefs.setShapeType(this.owner, "customize");
        PrefsManager.getInstance(this.owner).putString(PrefsManager.getPreferencesName(this.owner), "icon_custom_path", square);
        IconLayoutActivity.scheduleIconUpdate(this.owner);
    }
}
