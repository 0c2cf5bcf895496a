/*
 * Live label size control. Each progress step is a tenth of the base size, with fontScale =
 * (progress + 8) * 0.1. The scale is saved under its key and multiplied into the device text size
 * for the current layout. Example: progress 2 gives 1.0, the base size, and progress 0 gives 0.8.
 */
package com.torrovex.launcher.setting;

import android.util.TypedValue;
import android.widget.SeekBar;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$6 implements SeekBar.OnSeekBarChangeListener {
    final IconLayoutActivity owner;
    final String key;

    public IconLayoutActivity$6(IconLayoutActivity iconLayoutActivity, String string) {
        this.owner = iconLayoutActivity;
        this.key = string;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float fontScale = (progress + 8) * 0.1f;
        LauncherPrefs.putFloat(IconLayoutActivity.getAppContext(this.owner), this.key, fontScale);
        // Layout type 1 is the desktop and uses the workspace label size; any other type uses the
        // all-apps size. The result is applied in pixels, matching the profile's Px fields.
        float textSize = (IconLayoutActivity.getLayoutType(this.owner) == 1 ?
                IconLayoutActivity.getDeviceProfile(this.owner).iconTextSizePx :
                IconLayoutActivity.getDeviceProfile(this.owner).allAppsIconTextSizePx) * fontScale;
        for (Object element2 : IconLayoutActivity.getIcons(this.owner)) {
            BubbleTextView textView = (BubbleTextView) element2;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
