/*
 * Holds one location's parsed weather: current conditions, daily and hourly lists, and an icon
 * index that getIconRes maps to a drawable. The lists are final and start empty, so parsers fill
 * them in place. The Page object is also final and handed out by getPage, so its content is set on
 * the returned instance.
 */
package weather;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

import weather.widget.CurrentWeather;
import weather.widget.ForecastDay;
import weather.widget.HourlyData;

/**
 * The weather of one place as parsed from the weather server's page: the current conditions,
 * the daily forecast and the hourly data, with the index of the icon that shows the conditions.
 */
public class WeatherInfo {
    /** The raw page the data was parsed from; content is null when the page held nothing. */
    public static final class Page {
        public String content;
    }

    /** Icons by iconIndex: sunny, cloudy, rain, snow, storm, fog. */
    private static final int[] LIVE_WEATHER_ICONS = {
            R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_rain,
            R.drawable.weather_snow, R.drawable.weather_storm, R.drawable.weather_fog};

    public String locationName;
    public String locationCode;
    public CurrentWeather current;
    public final List<ForecastDay> forecast = new ArrayList<>();
    public final List<HourlyData> hourly = new ArrayList<>();
    public int iconIndex;
    private final Page page = new Page();

    /**
     * Returns the array itself, so a caller that writes into it changes the icons for every
     * WeatherInfo.
     */
    public static int[] getLiveWeatherIcons() {
        return LIVE_WEATHER_ICONS;
    }

    public Page getPage() {
        return page;
    }

    /** The drawable of the current conditions; the unknown-weather icon when the index is out of range. */
    public int getIconRes() {
        // Six entries: iconIndex 2 gives rain, while 6 or -1 falls outside and gives the unknown
        // icon.
        if (iconIndex < 0 || iconIndex >= LIVE_WEATHER_ICONS.length) {
            return R.drawable.weather_unknow;
        }
        return LIVE_WEATHER_ICONS[iconIndex];
    }
}
