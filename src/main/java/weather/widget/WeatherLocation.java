/*
 * An immutable holder of a place's name, fixed at construction.
 */
package weather.widget;

/** The place a weather result is for (ClockRefreshTask hands it to LiuDigtalClock.refreshWeather). */
public final class WeatherLocation {
    public final String name;

    public WeatherLocation(String name) {
        this.name = name;
    }
}
