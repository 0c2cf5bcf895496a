/*
 * Maps a seek bar's progress to a signed offset for the sheet's listener. It acts only for kind 1
 * and ignores touch start and stop.
 */
package slider;

import android.widget.SeekBar;

import app.customization.model.IconAdjustListener;
import app.customization.model.IconEditBottomSheet;

/**
 * A slider of IconEditBottomSheet. Kind 1 is the offset slider: like the stroke and shadow sliders
 * it maps the progress to -1..1 around the midpoint and hands it to onOffsetChanged.
 */
public final class SheetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final IconEditBottomSheet sheet;
    public final int kind;

    public SheetSeekListener(IconEditBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind != 1) {
            return;
        }
        // Centres the progress on the midpoint and divides by half the maximum. With max 100,
        // progress 0 gives -1, 50 gives 0, 75 gives 0.5 and 100 gives 1.
        float value = (progress - (((float) seekBar.getMax()) / 2.0f)) / (seekBar.getMax() / 2);
        IconAdjustListener listener = sheet.listener;
        // When no listener is attached, the change is dropped.
        if (listener != null) {
            listener.onOffsetChanged(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
