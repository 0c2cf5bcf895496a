package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The eye-protection filter: a full-screen window over every app, tinted warm by
 * pref_eye_protection_color (0..255) and dimming what is behind it by
 * pref_eye_protection_brightness. It needs the draw-over-apps permission.
 */
public class ColorOverlay {
    private static ColorOverlay instance;

    public final Context context;
    public FrameLayout view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    /** Set when the filter was started by the on/off schedule rather than by hand. */
    public boolean scheduledMode;

    protected ColorOverlay(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ColorOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new ColorOverlay(context);
        }
        return instance;
    }

    /** Level 0..100: a warm amber whose opacity grows with the level (0 is clear). */
    public static int getFilterColor(int level) {
        int clamped = Math.max(0, Math.min(100, level));
        return Color.argb(clamped * 180 / 100, 255, 160, 0);
    }

    @SuppressWarnings("deprecation")
    protected int windowType() {
        return Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Builds the filter view and its window parameters from the stored colour and dimming. */
    public void initViews() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        layoutParams.dimAmount = prefs.getFloat("pref_eye_protection_brightness", 0.09f);
        view = new FrameLayout(context);
        view.setBackgroundColor(getFilterColor((int) (prefs.getInt("pref_eye_protection_color", 64) / 2.55d)));
    }

    /** Adds the filter window; without the overlay permission nothing is shown. */
    public void attach() {
        if (view == null || windowManager == null || layoutParams == null) {
            initViews();
        }
        if (attached) {
            return;
        }
        try {
            windowManager.addView(view, layoutParams);
            attached = true;
        } catch (RuntimeException e) {
            attached = false;
        }
    }

    public void show() {
        attach();
    }

    /** Shows the filter; showOverlay sets scheduledMode first when the schedule turned it on. */
    public void start() {
        attach();
    }

    /** Takes the filter window off the screen; the view is kept for the next show. */
    public void hide() {
        if (attached && windowManager != null) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException ignored) {
            }
        }
        attached = false;
    }

    /** Ends the filter: hidden, its view dropped and scheduled mode cleared. */
    public void remove() {
        hide();
        view = null;
        scheduledMode = false;
    }
}
