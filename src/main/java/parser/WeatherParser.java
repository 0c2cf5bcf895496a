/*
 * One static call turns a page into a WeatherInfo: missing sections or fields are tolerated and
 * left unset or null, while malformed JSON or an array element that is not an object throws and
 * the partly built result is lost.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import weather.WeatherInfo;
import weather.widget.CurrentWeather;
import weather.widget.ForecastDay;
import weather.widget.HourlyData;

/**
 * Reads the weather server's JSON page into a WeatherInfo:
 * {"location":{"name","code"},"current":{"time","temp","code","main","description","icon"},
 * "daily":[{"day","high","low","code","icon"}],"hourly":[{"time","temp","code","icon"}]}.
 * "icon" of current is the index into WeatherInfo's icon table. The page text is kept in
 * getPage().content.
 */
public final class WeatherParser {
    private WeatherParser() {
    }

    /** Returns null for a null or empty page; throws JSONException for a page that is not weather JSON. */
    public static WeatherInfo parse(String page) throws JSONException {
        // A page of only whitespace counts as empty and returns null before reaching the JSON
        // parser.
        if (page == null || page.trim().isEmpty()) {
            return null;
        }
        JSONObject root = new JSONObject(page);
        WeatherInfo info = new WeatherInfo();
        info.getPage().content = page;
        JSONObject location = root.optJSONObject("location");
        if (location != null) {
            // optString with a null fallback gives null, not an empty string, for a missing key,
            // so readers have to test for null.
            info.locationName = location.optString("name", null);
            info.locationCode = location.optString("code", null);
        }
        JSONObject current = root.optJSONObject("current");
        if (current != null) {
            CurrentWeather now = new CurrentWeather();
            // optInt gives 0 for a missing time.
            now.time = current.optInt("time");
            now.temp = current.optString("temp", null);
            now.code = current.optString("code", null);
            now.main = current.optString("main", null);
            now.description = current.optString("description", null);
            info.current = now;
            // -1 marks a missing icon, so a reader checks it before indexing the icon table; it is
            // set only when current exists.
            info.iconIndex = current.optInt("icon", -1);
        }
        JSONArray daily = root.optJSONArray("daily");
        // The null test sits in the loop condition, so a missing array yields no entries; each day
        // is appended after anything already in forecast.
        for (int i = 0; daily != null && i < daily.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, ending the
            // whole parse.
            JSONObject d = daily.getJSONObject(i);
            ForecastDay day = new ForecastDay();
            day.day = d.optString("day", null);
            day.high = d.optString("high", null);
            day.low = d.optString("low", null);
            day.code = d.optString("code", null);
            day.icon = d.optString("icon", null);
            info.forecast.add(day);
        }
        JSONArray hourly = root.optJSONArray("hourly");
        for (int i = 0; hourly != null && i < hourly.length(); i++) {
            JSONObject h = hourly.getJSONObject(i);
            HourlyData hour = new HourlyData();
            // Hourly time is read as a long, unlike the current time, and is 0 when missing.
            hour.dateTime = h.optLong("time");
            hour.temp = h.optString("temp", null);
            hour.code = h.optString("code", null);
            hour.icon = h.optString("icon", null);
            info.hourly.add(hour);
        }
        // Sections absent from the page keep whatever WeatherInfo holds after construction.
        return info;
    }
}
