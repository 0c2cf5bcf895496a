/*
 * onCreate restores the saved location and the last weather page from the preferences file named
 * by UnitSettings.PREFS_NAME. It shows that page at once, then starts a background fetch.
 * getWeatherData makes the blocking HTTP call, and parseWeather turns text into WeatherInfo.
 * showWeather fills the views and saves the page back, so each successful display becomes the next
 * start's cached page. Click handling and the fetch are handed to helper objects built with the
 * activity and a kind number.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

import java.io.IOException;
import java.net.URLEncoder;

import app.background.task.ActionClickListener;
import app.launcher.TaskRunner;
import app.util2.RunnableAdapter;
import feedback.chat.FeedbackHandler;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import parser.WeatherParser;
import weather.WeatherInfo;
import weatherconfig.UnitSettings;

/**
 * The weather page opened from the clock widget: the current weather of the saved location,
 * fetched from the weather server on a background thread (TaskRunner kind 8), handed to the
 * handler (FeedbackHandler kind 2) as message 105 and shown in the unit of the weather settings.
 * The last page shown is kept, so the clock can show its icon without a fetch.
 */
public class WidgetWeatherActivity extends AppCompatActivity {
    /** The weather server; a setting, since the server is not part of this program. */
    public static String serverUrl = System.getProperty("weather.server_url", "https://weather.example/");

    /**
     * Preference keys. They live in the same file as the unit settings.
     */
    private static final String KEY_LOCATION_KEY = "location_key";
    private static final String KEY_LOCATION_NAME = "location_name";
    private static final String KEY_LOCATION_CODE = "location_code";
    private static final String KEY_WEATHER_DATA = "weather_data";
    /**
     * One client serves every fetch, so its connection pool and threads are shared across
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The place the weather is asked for; an empty key lets the server pick it. */
    public static final class Location {
        public String name;
        public String code;
    }

    public String locationKey;
    public final Location location = new Location();
    public final Handler handler = new FeedbackHandler(this, 2);
    public UnitSettings unitSetting;
    public View weatherTarget;
    public View tipView;
    public View loadingView;
    public View contentView;
    public View progressView;
    public View errorView;

    /**
     * NEW_TASK lets a non-activity context, such as the clock widget's, start the page.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        SharedPreferences prefs = prefs(this);
        // Missing keys read as empty strings, so a first run asks with an empty location key.
        locationKey = prefs.getString(KEY_LOCATION_KEY, "");
        location.name = prefs.getString(KEY_LOCATION_NAME, "");
        location.code = prefs.getString(KEY_LOCATION_CODE, "");
        unitSetting = new UnitSettings(this);
        contentView = findViewById(R.id.weather_content);
        // weatherTarget and contentView name the same view, as do loadingView and progressView.
        weatherTarget = contentView;
        progressView = findViewById(R.id.weather_progress);
        loadingView = progressView;
        errorView = findViewById(R.id.weather_error);
        tipView = findViewById(R.id.weather_tip);
        findViewById(R.id.weather_close).setOnClickListener(new SidebarClickListener(this, 8));
        tipView.setOnClickListener(new ActionClickListener(this, 9));
        errorView.setOnClickListener(v -> handler.post(new RunnableAdapter(this, 20)));
        // The last weather is shown at once; the fresh one replaces it when it arrives.
        WeatherInfo cached = parseWeather(loadWeatherData(this), null);
        if (cached != null) {
            // Shown in the current unit setting. With no cached page, or one that cannot be
            // parsed, the views stay as the layout left them.
            showWeather(this, cached, weatherTarget, resolveUnit(unitSetting));
        }
        refreshWeather();
    }

    /** Fetches the weather again in the background; the answer comes to handler as message 105. */
    public void refreshWeather() {
        // INVISIBLE rather than GONE keeps the error view's space, so the layout does not shift.
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // A separate thread is used because getWeatherData blocks on the network, and Android
        // forbids network calls on the main thread.
        new Thread(new TaskRunner(this, 8)).start();
    }

    /** The weather page for a location key, read from the weather server. */
    public static String getWeatherData(String locationKey) throws IOException {
        // A null key becomes empty, and the key is form-encoded, so "a b" is sent as "a+b".
        String url = serverUrl + "weather?location=" + URLEncoder.encode(locationKey == null ? "" : locationKey, "UTF-8");
        // try-with-resources closes the response and releases its connection, even when the status
        // check throws.
        try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // Any status outside 200..299, such as 404, becomes an IOException carrying that code.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("weather request failed: " + response.code());
            }
            // string() reads the whole body, which can be read only once.
            return response.body().string();
        }
    }

    /** The last weather page shown, or null. */
    public static String loadWeatherData(Context context) {
        return prefs(context).getString(KEY_WEATHER_DATA, null);
    }

    /** The parsed page, or fallback when there is none or it can't be read. */
    public static WeatherInfo parseWeather(String data, WeatherInfo fallback) {
        // Both a thrown parser exception and a null result give fallback.
        try {
            WeatherInfo info = WeatherParser.parse(data);
            return info != null ? info : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /** True for Celsius, the default; false when the settings hold "F". */
    public static boolean resolveUnit(UnitSettings settings) {
        // Any value other than "F" means Celsius, so "C", "" and null all give true.
        return settings == null || !"F".equals(settings.unit);
    }

    /** Fills the page with the weather (server temperatures are Celsius) and keeps the page for the clock. */
    public static void showWeather(WidgetWeatherActivity activity, WeatherInfo info, View target, boolean celsius) {
        // Showing weather always hides both the spinner and the error view.
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
        target.setVisibility(View.VISIBLE);
        ((TextView) target.findViewById(R.id.weather_location)).setText(info.locationName);
        ((ImageView) target.findViewById(R.id.weather_icon)).setImageResource(info.getIconRes());
        TextView temp = target.findViewById(R.id.weather_temp);
        TextView desc = target.findViewById(R.id.weather_desc);
        // Without a current block, the temperature and description keep their old text.
        if (info.current != null) {
            temp.setText(formatTemperature(info.current.temp, celsius));
            desc.setText(info.current.description);
        }
        // Only a page with content is saved, so an empty result never overwrites the last good
        // page. apply() writes in the background.
        if (info.getPage().content != null) {
            prefs(activity).edit().putString(KEY_WEATHER_DATA, info.getPage().content).apply();
        }
    }

    /**
     * Example: "21.6" gives "22°C", or 21.6×9/5+32 = 70.88, which gives "71°F". Text that is not a
     * number is returned unchanged, and null gives an empty string.
     */
    static String formatTemperature(String celsiusText, boolean celsius) {
        if (celsiusText == null) {
            return "";
        }
        try {
            double c = Double.parseDouble(celsiusText);
            return celsius ? Math.round(c) + "°C" : Math.round(c * 9 / 5 + 32) + "°F";
        } catch (NumberFormatException e) {
            return celsiusText;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // Shares the unit settings' preferences file, so the keys here must not clash with its
        // keys.
        return context.getSharedPreferences(UnitSettings.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
