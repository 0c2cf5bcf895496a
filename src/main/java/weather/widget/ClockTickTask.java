/*
 * Sets the clock's time and calendar text from the current date, optionally starts a wallpaper
 * colour lookup, then reapplies the theme and requests a redraw.
 */
package weather.widget;

import android.widget.TextClock;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.weather.widget.LiuDigtalClock;

import java.util.Date;

import app.util3.UiUtils;

import app.network.AppUtils;

import app.cache.LruCacheQueue;

/**
 * Updates the clock and calendar text views and, when enabled, the colours taken from the
 * wallpaper.
 */
public final class ClockTickTask implements Runnable {
    public final LiuDigtalClock clock;

    public ClockTickTask(LiuDigtalClock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        LiuDigtalClock clockInstance = this.clock;
        String time = LiuDigtalClock.getTimeFormat(clockInstance).format(new Date());

        TextView clockTextView = clockInstance.clockTimeTv;
        if (clockTextView != null) {
            // When featureFlagN is set, a TextClock is left alone because it keeps its own text up
            // to date; any other TextView gets the formatted time.
            if (!UiUtils.featureFlagN || !(clockTextView instanceof TextClock)) {
                clockTextView.setText(time);
            }
        }
        TextView calendarTextView = clockInstance.calendarTv;
        if (calendarTextView != null) {
            if (!UiUtils.featureFlagN || !(calendarTextView instanceof TextClock)) {
                calendarTextView.setText(LiuDigtalClock.getCalendarText(clockInstance));
            }
        }
        if (LiuDigtalClock.needChangeColorByWallpaper) {
            // Both posted tasks receive this same one-element array, so they work on one shared
            // Palette slot.
            final Palette[] palette = new Palette[1];
            AppUtils.postTask(new androidx.constraintlayout.motion.widget.ApplyTask(11, this, palette), new LruCacheQueue(6, this, palette));
        }
        // The theme update and invalidate run on every tick, whether or not any text was set
        // above.
        LiuDigtalClock.updateTheme(clockInstance);
        clockInstance.invalidate();
    }
}
