/*
 * Converts the shadow slider position into a value centered on the slider's midpoint and reports
 * it to the sheet's listener.
 */
package app.customization.model;

import android.widget.SeekBar;

public final class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final IconEditBottomSheet sheet;

    public ShadowSeekListener(IconEditBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // With max 100, positions 0, 50 and 100 give -1, 0 and 1, labeled -20, 0 and 20; the
        // divisor uses integer halving, so max 101 gives 50.5 / 50 = 1.01 at the top.
        float progress = (i - (((float) seekBar.getMax()) / 2.0f)) / (seekBar.getMax() / 2);
        IconAdjustListener listener = sheet.listener;
        // Without a listener, the value label is not updated either.
        if (listener != null) {
            listener.onShadowChanged(progress);
            sheet.binding.shadowValueText.setText("" + (int) (progress * 20.0f));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
