/*
 * Maps the stroke slider position to a value around its midpoint and reports it to the sheet's
 * listener.
 */
package app.customization.model;

import android.widget.SeekBar;

public final class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final IconEditBottomSheet sheet;

    public StrokeSeekListener(IconEditBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // With max 100, position 25 gives (25 - 50) / 50 = -0.5, labeled -10; the int cast
        // truncates toward zero, so -0.99 shows as -19.
        float progress = (i - (((float) seekBar.getMax()) / 2.0f)) / (seekBar.getMax() / 2);
        IconAdjustListener listener = sheet.listener;
        // Without a listener, the value label is not updated either.
        if (listener != null) {
            listener.onStrokeChanged(progress);
            sheet.binding.strokeValueText.setText("" + (int) (progress * 20.0f));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
