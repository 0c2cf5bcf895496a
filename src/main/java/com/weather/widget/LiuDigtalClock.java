/*
 * Combines three inputs on one FrameLayout. System time broadcasts drive the time and date text.
 * Wallpaper changes and the colour-mode flags pick the text and icon colour. WeatherInfo pushed in
 * through the static setters fills the temperature and icon. Most helpers are static methods that
 * take the clock as their first argument and read or change its private fields. The receiver and
 * the wallpaper observer live exactly as long as the window attachment: they are added in
 * onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import app.cache.LruCacheQueue;
import app.network.AppUtils;
import app.util3.WallpaperChangeListener;
import app.util3.WallpaperObservers;

import com.welrovan.oreo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import weather.WeatherInfo;
import weather.widget.WallpaperPaletteHolder;
import weather.widget.ClockTickTask;
import weather.widget.WeatherLocation;

/**
 * A digital clock with the date and the current weather. Subclasses give the layout
 * (getLayoutResourcesID) and the colours; the views are found by id in initViews. The time is
 * refreshed on every minute tick (ClockTickTask) while the view is attached. The text colour
 * follows the colour mode: auto (from the wallpaper), dark or light; while attached the clock is
 * a WallpaperObservers observer, so a wallpaper change recolours it.
 */
public class LiuDigtalClock extends FrameLayout implements WallpaperChangeListener {
    /** Packages of clock apps tried in order by getClockIntent. */
    private static final String[] CLOCK_PACKAGES = {
            "com.google.android.deskclock", "com.android.deskclock", "com.sec.android.app.clockpackage"};

    /** Set while a clock takes its colours from the wallpaper. */
    public static boolean needChangeColorByWallpaper;

    /**
     * Opaque ARGB colours that onWallpaperChange applies when the dark or light flag is set;
     * subclasses may replace them.
     */
    public int mDarkColor = 0xff333333;
    public int mLightColor = 0xffffffff;
    /**
     * When true, updateTheme takes the icon from WeatherInfo.getLiveWeatherIcons() by iconIndex
     * instead of from info.getIconRes().
     */
    public boolean userLiveWeatherIcon;
    public TextView clockTimeTv;
    public TextView calendarTv;
    public TextView temperatureTv;
    public ImageView weatherIconIv;

    /**
     * Colour-mode flags, with auto as the starting mode. onWallpaperChange checks dark, then
     * light, then auto, so dark wins when more than one is set.
     */
    private boolean autoColor = true;
    private boolean darkColor;
    private boolean lightColor;
    /**
     * Last weather passed to setLiveWeather. It is null until then, and updateTheme does nothing
     * while it is null.
     */
    private WeatherInfo liveWeather;
    /** Where and when (ms) the shown weather was fetched; see refreshWeather. */
    public WeatherLocation weatherLocation;
    /**
     * Starts at 0, so the first refreshWeather with any non-negative time is accepted.
     */
    public long weatherTime;
    /** Each minute tick runs ClockTickTask: the time, the date and, in auto mode, the wallpaper's colours. */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // run() is called directly, so the tick work happens inside onReceive and not on
            // another thread.
            new ClockTickTask(LiuDigtalClock.this).run();
        }
    };

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a virtual call from the constructor, so an override runs before the subclass's
        // own fields are set. It must therefore return a constant.
        int layout = getLayoutResourcesID();
        // With 0, nothing is inflated and initViews finds no views. All view fields stay null
        // until the owner adds children and calls initViews again.
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        initViews();
    }

    /** The layout inflated into the clock; 0 means the children are added by the owner. */
    public int getLayoutResourcesID() {
        return 0;
    }

    public boolean isSupportChangeTextColor() {
        return true;
    }

    public boolean supportChangeTypeface() {
        return true;
    }

    /**
     * Follows the system 12/24-hour setting. getTimeFormat asks on every update, so a change shows
     * at the next tick.
     */
    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    /** Finds the clock's views and sets their clicks: time → clock app, date → calendar, weather → weather page. */
    public void initViews() {
        // Each lookup is null when the layout lacks that id, and every later use of these fields
        // checks for null.
        clockTimeTv = findViewById(R.id.digital_clock_time);
        calendarTv = findViewById(R.id.digital_clock_calendar);
        temperatureTv = findViewById(R.id.digital_clock_temperature);
        weatherIconIv = findViewById(R.id.digital_clock_weather);
        if (clockTimeTv != null) {
            clockTimeTv.setOnClickListener(v -> onClockClick(this, v));
        }
        if (calendarTv != null) {
            calendarTv.setOnClickListener(v -> handleClick(this, v));
        }
        if (weatherIconIv != null) {
            weatherIconIv.setOnClickListener(v -> onClockClicked(this, v));
        }
        if (temperatureTv != null) {
            temperatureTv.setOnClickListener(v -> onClockClicked(this, v));
        }
        // Fills the text at once, so the clock is not blank until the first minute tick.
        updateTime();
    }

    /**
     * SRC_IN keeps the icon's alpha shape and replaces its colours with color. Clearing restores
     * the drawable's own colours.
     */
    public void setWeatherIconColorFilter(boolean enable, int color) {
        if (weatherIconIv == null) {
            return;
        }
        if (enable) {
            weatherIconIv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            weatherIconIv.clearColorFilter();
        }
    }

    /**
     * needChangeColorByWallpaper is static and shared by every clock, so the clock that last
     * changed mode decides its value.
     */
    public void setWeatherColorModeIsAuto(boolean isAuto) {
        autoColor = isAuto;
        needChangeColorByWallpaper = isAuto;
    }

    /**
     * When a subclass turns colour changes off, neither the text nor the icon tint changes.
     */
    public void updateTextColor(int color) {
        if (!isSupportChangeTextColor()) {
            return;
        }
        // Views missing from the layout are null here and are skipped.
        for (TextView tv : new TextView[]{clockTimeTv, calendarTv, temperatureTv}) {
            if (tv != null) {
                tv.setTextColor(color);
            }
        }
        setWeatherIconColorFilter(true, color);
    }

    /**
     * 0 is taken as no icon and leaves the current image in place.
     */
    public void updateImageColor(int resId) {
        if (weatherIconIv != null && resId != 0) {
            weatherIconIv.setImageResource(resId);
        }
    }

    /** Re-applies the explicit dark or light colour after a wallpaper or colour-mode change. */
    @Override
    public void onWallpaperChange() {
        // With no flag set, only the weather is redrawn.
        if (darkColor) {
            updateTextColor(mDarkColor);
        } else if (lightColor) {
            updateTextColor(mLightColor);
        } else if (autoColor) {
            // The holder keeps the last wallpaper's palette and its dark answer: a new wallpaper
            // needs both anew. The palette is read off the main thread; LruCacheQueue type 5 then
            // colours the clock by it on the clock's thread.
            WallpaperPaletteHolder.instance = null;
            // A one-element array so the background lambda can hand its result to the
            // LruCacheQueue callback, which holds the same array.
            Palette[] palette = new Palette[1];
            AppUtils.postTask(() -> palette[0] = WallpaperPaletteHolder.getInstance().getPalette(getContext()),
                    new LruCacheQueue(5, this, palette));
        }
        // Runs in every mode, right away and before any palette arrives, so the temperature and
        // icon are reapplied.
        updateTheme(this);
    }

    /**
     * The time uses this Date; the date text takes its own current time inside getCalendarText.
     */
    private void updateTime() {
        Date now = new Date();
        if (clockTimeTv != null) {
            clockTimeTv.setText(getTimeFormat(this).format(now));
        }
        if (calendarTv != null) {
            calendarTv.setText(getCalendarText(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // TIME_TICK arrives each minute. TIME_CHANGED and TIMEZONE_CHANGED also cover manual clock
        // or zone changes between ticks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // A non-exported receiver still gets these system broadcasts.
        ContextCompat.registerReceiver(getContext(), timeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        WallpaperObservers.addObserver(getContext(), this);
        // Catches up on the time that passed while the clock was detached.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // attach and detach must stay paired.
        getContext().unregisterReceiver(timeReceiver);
        WallpaperObservers.removeObserver(this);
    }

    /**
     * A new formatter on each call follows the current 24-hour setting. Example: 13:05 shows as
     * "13:05" in 24-hour mode and "1:05" otherwise, with no leading zero on the hour.
     */
    public static SimpleDateFormat getTimeFormat(LiuDigtalClock clock) {
        return new SimpleDateFormat(clock.is24HourFormat() ? "HH:mm" : "h:mm", Locale.getDefault());
    }

    /**
     * The pattern gives the abbreviated weekday, the abbreviated month and the day of the month
     * without a leading zero, in the default locale.
     */
    public static String getCalendarText(LiuDigtalClock clock) {
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date());
    }

    /** Shows the live weather: its temperature and, with userLiveWeatherIcon, its icon. */
    public static void updateTheme(LiuDigtalClock clock) {
        WeatherInfo info = clock.liveWeather;
        if (info == null) {
            return;
        }
        // The server text is shown with a degree sign and no unit, so 21 becomes "21°".
        if (clock.temperatureTv != null && info.current != null && info.current.temp != null) {
            clock.temperatureTv.setText(info.current.temp + "°");
        }
        // iconIndex is clamped to the table. With 10 icons, -3 uses index 0 and 14 uses index 9.
        clock.updateImageColor(clock.userLiveWeatherIcon
                ? WeatherInfo.getLiveWeatherIcons()[Math.max(0, Math.min(info.iconIndex, WeatherInfo.getLiveWeatherIcons().length - 1))]
                : info.getIconRes());
    }

    public static WeatherInfo getLiveWeather(LiuDigtalClock clock) {
        return clock.liveWeather;
    }

    /** Sets the weather shown by the clock and draws it. */
    public static void setLiveWeather(LiuDigtalClock clock, WeatherInfo info) {
        clock.liveWeather = info;
        updateTheme(clock);
    }

    /**
     * Shows weather fetched at time for location, unless the clock already shows a newer result, so
     * a slow fetch finishing late does not replace fresher weather.
     */
    public static void refreshWeather(LiuDigtalClock clock, WeatherInfo info, WeatherLocation location, long time) {
        // Strict less-than, so an older result is dropped and an equal one replaces the current
        // weather. Example: with 1000 shown, a result at 900 is ignored, while one at 1000 or 1200
        // is shown.
        if (time < clock.weatherTime) {
            return;
        }
        clock.weatherTime = time;
        clock.weatherLocation = location;
        setLiveWeather(clock, info);
    }

    public static Context getWeatherContext(LiuDigtalClock clock) {
        return clock.getContext();
    }

    public static boolean isWallpaperColorMode(LiuDigtalClock clock) {
        return clock.autoColor;
    }

    public static boolean isDarkColorMode(LiuDigtalClock clock) {
        return clock.darkColor;
    }

    public static boolean isLightColorMode(LiuDigtalClock clock) {
        return clock.lightColor;
    }

    /**
     * Goes through setWeatherColorModeIsAuto, so the shared static flag changes too. The dark and
     * light setters change only their own field. None of the three recolours until
     * onWallpaperChange runs.
     */
    public static void setAutoColor(LiuDigtalClock clock, boolean value) {
        clock.setWeatherColorModeIsAuto(value);
    }

    public static void setDarkColor(LiuDigtalClock clock, boolean value) {
        clock.darkColor = value;
    }

    public static void setLightColor(LiuDigtalClock clock, boolean value) {
        clock.lightColor = value;
    }

    /** The launch intent of an installed clock app, or null when none is found. */
    public static Intent getClockIntent(Context context) {
        // Packages are tried in array order, and the first one that has a launch activity wins.
        for (String pkg : CLOCK_PACKAGES) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    /** A click on the time opens the clock app, or the alarms screen when no clock app is known. */
    public static void onClockClick(LiuDigtalClock clock, View view) {
        Intent intent = getClockIntent(clock.getContext());
        if (intent == null) {
            // The fallback opens whatever app handles the show-alarms action.
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        }
        startSafely(clock.getContext(), intent);
    }

    /** A click on the date opens the calendar app. */
    public static void handleClick(LiuDigtalClock clock, View view) {
        // The selector lets the system pick the app registered under CATEGORY_APP_CALENDAR.
        startSafely(clock.getContext(), Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    /** A click on the weather opens the weather page. */
    public static void onClockClicked(LiuDigtalClock clock, View view) {
        Context context = clock.getContext();
        // Targets the activity by class name within this app's own package.
        startSafely(context, new Intent().setComponent(new ComponentName(context, "com.weather.widget.WidgetWeatherActivity")));
    }

    private static void startSafely(Context context, Intent intent) {
        // NEW_TASK is needed because the clock's context need not be an activity. Any start
        // failure, such as no app matching, is printed and dropped.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
