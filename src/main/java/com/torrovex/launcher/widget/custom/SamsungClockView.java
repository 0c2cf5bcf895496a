/*
 * Provides a home-screen clock widget view that shows either a built-in analog or digital clock
 * layout, or a layered theme clock built from a directory holding cfg.json plus images and fonts.
 * The constructor inflates a default layout and caches the analog views, and updateType later
 * swaps the whole child tree according to a widget type string. For directory themes,
 * configParallaxView turns each cfg.json entry into a child of a ParallaxLayout, and the static
 * setters install dial and hand drawables either through AnalogClock setters or through its
 * private fields. While the view is attached, an observer on LiveDataHub.state reapplies the theme
 * when a matching event arrives. onMeasure forces the analog views into a square, and a click
 * opens a clock or alarms screen.
 */
package com.torrovex.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.oreo.R;
import com.lib.request.PrefUtils;
import com.google.common.io.Closeables;
import com.midelor.manager.WidgetApplyInfo;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.dynamicui.ExtractedColors;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.util.OsUtil;
import com.lib.widgetbox.clockcalenderwidget.data.ViewPosition;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.ParallaxLayout;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataHub;
import livedata.ThemeWidgetEvent;

/**
 * The analog view fields are only meaningful for the clock_widget layout; updateType nulls them or
 * refinds them whenever it replaces the children, and onMeasure checks analogClockContainer before
 * using the others.
 */
public class SamsungClockView extends BasicWidget implements View.OnClickListener {

    /**
     * Last value passed to updateType, stored even when it is empty.
     */
    public String widgetType = "";
    /**
     * Resolved once in the constructor; when null, onClick falls back to the system alarms screen.
     */
    private final Intent mClockIntent;
    private ImageView analogBackground;
    private ImageView analogForeground;
    private AnalogClock analogClock;
    private AnalogClock analogClockSecond;
    private View analogClockContainer;

    public SamsungClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is picked from launcher build flags. The findViewById calls below can return
        // null if the chosen layout lacks an id, and onMeasure only touches the analog views when
        // analogClockContainer was found.
        if (Utilities.IS_RR_LAUNCHER || Utilities.IS_PARALLAX_LAUNCHER) {
            LayoutInflater.from(context).inflate(R.layout.parallax_clock_layout_21, this);
        } else if (Utilities.IS_O_LAUNCHER) {
            LayoutInflater.from(context).inflate(R.layout.parallax_clock_layout_33, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        }
        analogBackground = findViewById(R.id.analog_clock_background);
        analogForeground = findViewById(R.id.analog_clock_foreground);
        analogClock = findViewById(R.id.analog_clock);
        analogClockSecond = findViewById(R.id.analog_clock2_second);
        analogClockContainer = findViewById(R.id.analog_clock_container);
        mClockIntent = LiuDigtalClock.getClockIntent(context);
        // The whole widget is one click target; child views do not register their own listeners
        // here.
        setOnClickListener(this);
    }

    /**
     * Builds a theme clock from filePath/cfg.json into parallaxLayout. Every child is positioned
     * inside a size by size square, so passing 0 for size makes all computed widths, heights and
     * margins 0. A null context, a missing or unreadable file, or an empty or null parse adds
     * nothing.
     */
    public static void configParallaxView(Context context, int size, ParallaxLayout parallaxLayout, File filePath) {
        if (context == null) {
            return;
        }
        File cfgFile = new File(filePath, "cfg.json");
        ArrayList<ParallaxItemInfo> itemInfos = new ArrayList<>();
        // A read failure is swallowed before content is assigned, so content stays empty and the
        // parse is skipped rather than running on a partial file.
        if (cfgFile.exists()) {
            String content = "";
            BufferedReader bufferedReader = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(cfgFile);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // Lines are joined without separators, which is fine for JSON, where newlines are
                // only whitespace, but would merge tokens split across lines.
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                content = buffer.toString();
            } catch (Exception e) {
            } finally {
                // The stream and its reader are closed separately, each ignoring close errors, so
                // a failure in one does not prevent the other from closing.
                Closeables.closeQuietly(inputStream);
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (!TextUtils.isEmpty(content)) {
                Type type = new TypeToken<List<ParallaxItemInfo>>(){
                }.getType();
                // Gson returns null for a JSON null document, which the null check below handles.
                itemInfos = new Gson().fromJson(content, type);
            }
        }
        if (itemInfos != null && !itemInfos.isEmpty()) {
            // At most two AnalogClock views are created per theme. clock receives dial, hour,
            // minute and second items, while clock2 only receives dial_heart items, so a theme can
            // stack a second dial that keeps blank hands.
            AnalogClock clock = null;
            AnalogClock clock2 = null;
            for (ParallaxItemInfo itemInfo : itemInfos) {
                // view stays null for items that only modify an existing clock, and only non-null
                // views are added at the end, so every AnalogClock is added once.
                View view = null;
                ParallaxLayout.ParallaxLayoutParams lp = new ParallaxLayout.ParallaxLayoutParams();
                switch (itemInfo.getType()) {
                    // A decode failure leaves the ImageView without a bitmap, but it is still
                    // sized and added.
                    case "img":
                        view = new ImageView(context);
                        try {
                            File imgFile = new File(filePath, itemInfo.getRes_name());
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            ((ImageView) view).setImageBitmap(bitmap);
                        } catch (Exception e) {
                        }
                        setupChildViewInfo(size, size, itemInfo, view, filePath, lp);
                        break;
                    case "tv_clock":
                        view = new TextClock(context);
                        setupChildViewInfo(size, size, itemInfo, view, filePath, lp);
                        break;
                    case "dial":
                        // The first dial-like item creates the clock and blanks all four drawables
                        // with ic_empty_dial, so only parts the theme supplies become visible.
                        // Later items reuse the same clock.
                        if (clock == null) {
                            view = new AnalogClock(context);
                            clock = (AnalogClock) view;
                            setAnalogClockDail(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, clock, R.drawable.ic_empty_dial);
                            setupChildViewInfo(size, size, itemInfo, view, filePath, lp);
                        }
                        // Runs for every dial item, including the first, so a later dial entry
                        // replaces the earlier dial image.
                        File imgFile = new File(filePath, itemInfo.getRes_name());
                        setAnalogClockDial(clock, imgFile);
                        break;
                    case "dial_heart":
                        if (clock2 == null) {
                            view = new AnalogClock(context);
                            clock2 = (AnalogClock) view;
                            setAnalogClockDail(context, clock2, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, clock2, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, clock2, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, clock2, R.drawable.ic_empty_dial);
                            setupChildViewInfo(size, size, itemInfo, view, filePath, lp);
                        }
                        File heartFile = new File(filePath, itemInfo.getRes_name());
                        setAnalogClockDial(clock2, heartFile);
                        break;
                    // Each hand item decodes its file only if it exists and decodes to a bitmap;
                    // otherwise the blank hand installed at creation remains.
                    case "hour":
                        if (clock == null) {
                            view = new AnalogClock(context);
                            clock = (AnalogClock) view;
                            setAnalogClockDail(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, clock, R.drawable.ic_empty_dial);
                            setupChildViewInfo(size, size, itemInfo, view, filePath, lp);
                        }
                        File hourFile = new File(filePath, itemInfo.getRes_name());
                        if (hourFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(hourFile.getAbsolutePath(), null);
                            if (bitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    ((AnalogClock) clock).setHourHand(Icon.createWithBitmap(bitmap));
                                } else {
                                    try {
                                        // Same private-field route as setAnalogClockDail for
                                        // releases without hand setters; the Bitmap is wrapped in
                                        // a BitmapDrawable first because the field holds a
                                        // Drawable.
                                        final Field mDial = AnalogClock.class.getDeclaredField("mHourHand");
                                        mDial.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(bitmap);
                                        mDial.set(clock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    case "minute":
                        // Unlike the dial and hour cases, this branch does not call
                        // setupChildViewInfo, so if the clock is created here it is added with lp
                        // as newly constructed plus the offsets below.
                        if (clock == null) {
                            view = new AnalogClock(context);
                            clock = (AnalogClock) view;
                            setAnalogClockDail(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, clock, R.drawable.ic_empty_dial);
                        }
                        File minuteFile = new File(filePath, itemInfo.getRes_name());
                        if (minuteFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(minuteFile.getAbsolutePath(), null);
                            if (bitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    ((AnalogClock) clock).setMinuteHand(Icon.createWithBitmap(bitmap));
                                } else {
                                    try {
                                        final Field mDial = AnalogClock.class.getDeclaredField("mMinuteHand");
                                        mDial.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(bitmap);
                                        mDial.set(clock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    case "second":
                        if (clock == null) {
                            view = new AnalogClock(context);
                            clock = (AnalogClock) view;
                            setAnalogClockDail(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, clock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, clock, R.drawable.ic_empty_dial);
                        }
                        File secondFile = new File(filePath, itemInfo.getRes_name());
                        if (secondFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(secondFile.getAbsolutePath(), null);
                            if (bitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    ((AnalogClock) clock).setSecondHand(Icon.createWithBitmap(bitmap));
                                } else {
                                    try {
                                        final Field mDial = AnalogClock.class.getDeclaredField("mSecondHand");
                                        mDial.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(bitmap);
                                        mDial.set(clock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                }
                // Offsets scale the config's tran values by the system density and truncate; for
                // example tran_x 10 at density 2.75 gives 27.5, stored as 27.
                if (view != null) {
                    lp.offsetX = (int) (itemInfo.getTran_x() * Resources.getSystem().getDisplayMetrics().density);
                    lp.offsetY = (int) (itemInfo.getTran_y() * Resources.getSystem().getDisplayMetrics().density);
                    parallaxLayout.addView(view, lp);
                }
            }
        }
    }

    /**
     * Installs a resource drawable as the dial. On the reflection path a missing field or resource
     * is printed and ignored, leaving the previous dial in place.
     */
    public static void setAnalogClockDail(Context context, AnalogClock mIndicator, int res) {
        if (context == null) {
            return;
        }
        if (Utilities.ATLEAST_S) {
            mIndicator.setDial(Icon.createWithResource(context, res));
        } else {
            // Before Android 12 AnalogClock has no setters, so the private field is set directly
            try {
                final Field mDial = AnalogClock.class.getDeclaredField("mDial");
                mDial.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(res);
                mDial.set(mIndicator, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike setAnalogClockDail, this takes an image file and always rescales it to 600 by 600
     * pixels with filtering, whatever the source aspect ratio, before installing it. A missing or
     * undecodable file leaves the dial unchanged.
     */
    private static void setAnalogClockDial(AnalogClock mIndicator, File dialFile) {
        if (dialFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(dialFile.getAbsolutePath(), options);
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 600, 600, true);
                if (Utilities.ATLEAST_S) {
                    mIndicator.setDial(Icon.createWithBitmap(bitmap));
                } else {
                    try {
                        final Field mDial = AnalogClock.class.getDeclaredField("mDial");
                        mDial.setAccessible(true);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        mDial.set(mIndicator, drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same pattern as setAnalogClockDail, applied to the hour hand.
     */
    public static void setAnalogClockHour(Context context, AnalogClock mIndicator, int res) {
        if (context == null) {
            return;
        }
        if (Utilities.ATLEAST_S) {
            mIndicator.setHourHand(Icon.createWithResource(context, res));
        } else {
            try {
                final Field mDial = AnalogClock.class.getDeclaredField("mHourHand");
                mDial.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(res);
                mDial.set(mIndicator, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the minute hand; on the reflection path the drawable also gets bounds built
     * from the view's current width and height, which are 0 before the first layout.
     */
    public static void setAnalogClockMinute(Context context, AnalogClock mIndicator, int res) {
        if (context == null) {
            return;
        }
        if (Utilities.ATLEAST_S) {
            mIndicator.setMinuteHand(Icon.createWithResource(context, res));
        } else {
            try {
                final Field mDial = AnalogClock.class.getDeclaredField("mMinuteHand");
                mDial.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(res);
                drawable.setBounds(new Rect(0, mIndicator.getWidth(), mIndicator.getHeight(), 0));
                mDial.set(mIndicator, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A res of 0 removes the second hand. On S and later setSecondHand(null) is passed. On older
     * releases getDrawable(0) throws NotFoundException, which is caught, so the field is set to
     * null.
     */
    public static void setAnalogClockSecond(Context context, AnalogClock mIndicator, int res) {
        if (context == null) {
            return;
        }
        if (Utilities.ATLEAST_S) {
            if (res == 0) {
                mIndicator.setSecondHand(null);
            } else {
                mIndicator.setSecondHand(Icon.createWithResource(context, res));
            }
        } else {
            try {
                final Field mDial = AnalogClock.class.getDeclaredField("mSecondHand");
                mDial.setAccessible(true);
                Drawable drawable = null;
                try {
                    drawable = context.getResources().getDrawable(res);
                } catch (Resources.NotFoundException ignored) {
                }
                mDial.set(mIndicator, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes and places childView inside a wSize by hSize box from the fractional position in the
     * item's view_info, then applies text styling if childView is a TextView. Nothing is done when
     * view_info or its position is missing.
     */
    private static void setupChildViewInfo(int wSize, int hSize, ParallaxItemInfo itemInfo, View childView, File filePath, ParallaxLayout.ParallaxLayoutParams lp) {
        ViewInfo info = itemInfo.getView_info();
        Objects.toString(info);
        if (info != null && info.getPosition() != null) {
            ViewPosition position = info.getPosition();
            // Width and height are fractions of the box, and the margins spread the leftover space
            // by x and y. For example, with wSize 300, width 0.5 and x 0.5, lp.width is 150 and
            // leftMargin is (300 - 150) * 0.5 = 75.
            lp.width = (int) (wSize * position.getWidth());
            lp.height = (int) (hSize * position.getHeight());
            lp.topMargin = (int) ((hSize - lp.height) * position.getY());
            lp.leftMargin = (int) ((wSize - lp.width) * position.getX());
            childView.setLayoutParams(lp);
            // The ViewInfo is kept as the view's tag so later code can read the item's
            // configuration from the view.
            childView.setTag(info);
            TextView textView = null;
            if (childView instanceof TextView) {
                textView = (TextView) childView;
                textView.setGravity(Gravity.CENTER);
            }
            // The font path is relative to the theme directory; a missing or bad font file is
            // ignored and the default typeface stays.
            if (!TextUtils.isEmpty(info.getText_font())) {
                try {
                    File fontFile = new File(filePath, info.getText_font());
                    Typeface typeface = Typeface.createFromFile(fontFile);
                    if (typeface != null && textView != null) {
                        textView.setTypeface(typeface);
                    }
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(info.getText_color()) && textView != null) {
                // Two space-separated colors: selected state and normal state
                String[] split = info.getText_color().split(" ");
                // With two colors, for example "#FFFFFF #000000", the first is used when selected
                // and the second otherwise. The selected state set is listed first because
                // ColorStateList returns the first matching entry and the empty set matches every
                // state. If either color fails to parse, both fall back to white.
                if (split.length > 1) {
                    int[] colors = null;
                    try {
                        colors = new int[]{Color.parseColor(split[0]), Color.parseColor(split[1])};
                    } catch (Exception e) {
                        colors = new int[]{Color.WHITE, Color.WHITE};
                    }
                    int[] states_selected = new int[]{android.R.attr.state_selected};
                    int[] states_normal = new int[]{};
                    ColorStateList mColorStateList = new ColorStateList(
                            new int[][]{states_selected, states_normal},
                            colors);
                    textView.setTextColor(mColorStateList);
                } else {
                    try {
                        // A single color that fails to parse leaves the current text color
                        // unchanged.
                        textView.setTextColor(Color.parseColor(info.getText_color()));
                    } catch (Exception e) {
                    }
                }
            }
            if (textView != null) {
                // text_size is scaled by the system density and set in pixels; for example 14 at
                // density 2.0 gives 28 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (info.getText_size() * Resources.getSystem().getDisplayMetrics().density));
                // An empty text keeps the TextClock's default format or the TextView's existing
                // text.
                if (TextUtils.isEmpty(info.getText())) {
                    return;
                }
                // For TextClock the text is used as the time format for both 12-hour and 24-hour
                // modes, so the theme controls the format regardless of the system setting.
                if (textView instanceof TextClock) {
                    ((TextClock) textView).setFormat12Hour(info.getText());
                    ((TextClock) textView).setFormat24Hour(info.getText());
                } else {
                    textView.setText(info.getText());
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle, so the removal in onDetachedFromWindow is
        // what stops events reaching a detached view.
        LiveDataHub.state.observeForever(themeWidgetEventObserver);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveDataHub.state.removeObserver(themeWidgetEventObserver);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mic is the smaller inner dimension after padding; for example a 400 by 300 spec with 10
        // px padding on each side gives min(380, 280) = 280, and the analog views are measured as
        // exact 280 by 280 squares.
        int mic = Math.min(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop());
        // Runs after super.onMeasure, so these exact measurements override what the parent pass
        // gave the analog views.
        if (analogClockContainer != null) {
            analogClockContainer.measure(MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY));
            analogClock.measure(MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY));
            analogClockSecond.measure(MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY));
            analogBackground.measure(MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mic, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Reacts only to events for the parallax_clock_cfg widget type. No widget id is compared, so
     * each attached instance that receives such an event records the new name under its own
     * widgetId and reloads.
     */
    private final Observer<ThemeWidgetEvent> themeWidgetEventObserver = new Observer<ThemeWidgetEvent>() {
        @Override
        public final void onChanged(ThemeWidgetEvent event) {
            if (TextUtils.equals("parallax_clock_cfg", event.info.getWidgetType())) {
                Context context = getContext();
                int appWidgetId = widgetId;
                WidgetApplyInfo newWidget = event.info;
                ColorWidgetBean.Companion.setWidgetType(context, appWidgetId, newWidget.getWidgetName());
                updateType(newWidget.getWidgetName());
            }
        }
    };

    @Override
    public final void updateType(String widgetType) {
        this.widgetType = widgetType;
        if (TextUtils.isEmpty(widgetType)) {
            return;
        }
        Context context = getContext();
        File resFile = PrefUtils.Companion.getResFile(context, "parallax_clock_cfg");
        File file = new File(resFile, widgetType);
        if (file.exists()) {
            // The existing children are removed before inflating so the theme layout replaces,
            // rather than stacks on, the previous clock.
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_custom_view, this);
            ParallaxLayout parallaxView = findViewById(R.id.parallax_view);

            // The theme's coordinate box is a fixed dp_150 square, independent of the widget's
            // measured size.
            int size = getResources().getDimensionPixelSize(R.dimen.dp_150);
            configParallaxView(getContext(), size, parallaxView, file);
            requestLayout();
        } else {
            removeAllViews();
            // The cached analog views belong to the children just removed; nulling them makes
            // onMeasure skip them unless the default branch below finds new ones.
            analogClockContainer = null;
            analogClock = null;
            analogClockSecond = null;
            analogBackground = null;
            if (TextUtils.equals(widgetType, "clock_theme_key_10")) {
                LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_2, this);
                TextView digitalClockCalendar = findViewById(R.id.digital_clock_calendar);
                if (digitalClockCalendar != null) {
                    Context context1 = getContext();
                    int color = OsUtil.getDarkModeColor(context1, 1);
                    // When OsUtil.getDarkModeColor returns -1, the color comes from the desktop
                    // text color preference instead. If color mode is off, wallpaper auto-fit is
                    // on (the default) and the context is the Launcher, the wallpaper-extracted
                    // color replaces it, using that preference value as the fallback.
                    if (color == -1 ) {
                        color = LauncherPrefs.getIntCustomDefault(
                                context1, ContextCompat.getColor(context1, R.color.workspace_icon_text_color),
                                "ui_desktop_text_color_dark"
                        );
                        if (!LauncherPrefs.getBooleanCustomDefault(context1, "pref_enable_color_mode", false)
                                && LauncherPrefs.getBooleanCustomDefault(context1, "pref_theme_desktop_auto_fit_wallpaper", true)
                                && context1 instanceof Launcher) {
                            ExtractedColors mExtractedColors = ((Launcher) context1).mExtractedColors;
                            if (mExtractedColors != null) {
                                color = mExtractedColors.getColor(3, color);
                            }
                        }
                    }
                    // The temperature text and weather icon tint are only updated when the
                    // calendar view exists.
                    digitalClockCalendar.setTextColor(color);
                    TextView digitalClockTemperature = findViewById(R.id.digital_clock_temperature);
                    if (digitalClockTemperature != null) {
                        digitalClockTemperature.setTextColor(color);
                    }
                    ImageView digitalClockWeather = findViewById(R.id.digital_clock_weather);
                    if (digitalClockWeather != null) {
                        digitalClockWeather.setColorFilter(color);
                    }
                }
            } else if (TextUtils.equals(widgetType, "clock_theme_key_33")) {
                LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_33, this);
            } else {
                // Every other type, including unknown ones, uses the analog layout with the key_1
                // dial and hands as a baseline. The key_1 and key_13 branches below then set their
                // own background and drawables.
                LayoutInflater.from(getContext()).inflate(R.layout.clock_widget, this);
                analogBackground = findViewById(R.id.analog_clock_background);
                analogForeground = findViewById(R.id.analog_clock_foreground);
                analogClock = findViewById(R.id.analog_clock);
                analogClockSecond = findViewById(R.id.analog_clock2_second);
                analogClockContainer = findViewById(R.id.analog_clock_container);

                analogBackground.setVisibility(View.VISIBLE);
                // The second AnalogClock view is hidden; only analogClock carries the themed
                // hands.
                analogClockSecond.setVisibility(View.INVISIBLE);
                setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_1);
                setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_1_green);
                setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_1_green);
                setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_1);

                analogBackground.setBackgroundColor(Color.TRANSPARENT);
                if (analogForeground != null) {
                    // The foreground overlay is hidden by default and shown only by key_13, which
                    // draws its numerals there as well as on the dial.
                    analogForeground.setVisibility(View.GONE);
                }
                if (TextUtils.equals(widgetType, "clock_theme_key_1")) {
                    analogBackground.setVisibility(View.VISIBLE);
                    analogBackground.setImageResource(R.drawable.clock_theme_background_def);
                    setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_1);
                    setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_1_green);
                    setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_1_green);
                    setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_1);
                } else if (TextUtils.equals(widgetType, "clock_theme_key_13")) {
                    analogBackground.setVisibility(View.VISIBLE);
                    analogBackground.setBackgroundColor(Color.TRANSPARENT);
                    analogBackground.setImageResource(R.drawable.clock_theme_13_bg);
                    if (analogForeground != null) {
                        analogForeground.setVisibility(View.VISIBLE);
                        analogForeground.setImageResource(R.drawable.clock_theme_dial_num_13);
                    }
                    setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_13);
                    setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_13);
                    setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_13);
                    setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_13);
                }
            }
        }
    }

    @Override
    public final void updateAppWidgetSize(Object o, int i, int i2, int i3, int i4) {
        // Size changes only trigger a redraw; the arguments are not used, and layout follows from
        // onMeasure.
        invalidate();
    }

    @Override
    public final void onClick(View v) {
        // A failure to start either activity, for example when no app handles the intent, is
        // swallowed, so a click then does nothing.
        try {
            if (mClockIntent != null) {
                getContext().startActivity(mClockIntent);
            } else {
                Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

}
