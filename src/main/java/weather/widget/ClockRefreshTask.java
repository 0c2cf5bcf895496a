/*
 * Applies one weather snapshot to the digital clock when run. It reads the first slot of the
 * shared array at run time, so a value stored there after construction is still used.
 */
package weather.widget;

import com.weather.widget.LiuDigtalClock;

import weather.WeatherInfo;

/**
 * Applies the weather data held in the array to the clock, if there is any.
 */
public final class ClockRefreshTask implements Runnable {
    public final LiuDigtalClock clockView;
    public final WeatherInfo[] weatherArray;
    public final WeatherLocation updater;
    public final long time;

    public ClockRefreshTask(LiuDigtalClock clockView, WeatherInfo[] weatherArray, WeatherLocation updater, long time) {
        this.clockView = clockView;
        this.weatherArray = weatherArray;
        this.updater = updater;
        this.time = time;
    }

    @Override
    public final void run() {
        try {
            // Any exception is swallowed, including the one an empty array throws, so a failed
            // refresh leaves the clock as it was.
            WeatherInfo info = this.weatherArray[0];
            if (info != null) {
                LiuDigtalClock.refreshWeather(clockView, info, updater, time);
            }
        } catch (Exception ignored) {
        }
    }
}
