/*
 * Keeps one filter window per application context. initViews turns the stored tint and dimming
 * into a FrameLayout and window parameters. attach adds the window; hide removes it but keeps the
 * view; remove drops the view, so the next attach rebuilds it from the current preferences. start
 * either shows the filter at once or, in scheduled mode, posts on and off tasks to a main-thread
 * handler; each task re-posts itself every 24 hours and broadcasts its change within this package.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.util.LauncherHelper;

import java.util.Calendar;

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
    /**
     * True only after addView has succeeded; it guards against adding the window twice or removing
     * a window that was never added.
     */
    public boolean attached;
    /** Set when the filter was started by the on/off schedule rather than by hand. */
    public boolean scheduledMode;
    /**
     * Main-looper handler, so the schedule tasks and the window calls they make run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fixed Runnable objects, so removeCallbacks can cancel a pending switch before it is
     * rescheduled.
     */
    private final Runnable turnOnTask = () -> switchBySchedule(true);
    private final Runnable turnOffTask = () -> switchBySchedule(false);

    protected ColorOverlay(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ColorOverlay getInstance(Context context) {
        // One filter per application; a new application object gets its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ColorOverlay(context);
        }
        return instance;
    }

    /** Level 0..100: a warm amber whose opacity grows with the level (0 is clear). */
    public static int getFilterColor(int level) {
        int clamped = Math.max(0, Math.min(100, level));
        // Alpha runs from 0 to 180: level 25 gives 25 * 180 / 100 = 45, level 100 gives 180, and
        // out-of-range levels are clamped first.
        return Color.argb(clamped * 180 / 100, 255, 160, 0);
    }

    @SuppressWarnings("deprecation")
    protected int windowType() {
        // From API 26, apps may use only TYPE_APPLICATION_OVERLAY for such windows; older systems
        // take the deprecated TYPE_PHONE.
        return Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Builds the filter view and its window parameters from the stored colour and dimming. */
    public void initViews() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Not focusable and not touchable, so keys and touches pass through to the apps beneath;
        // the layout flags let the window extend over the screen decorations, and DIM_BEHIND
        // applies dimAmount to everything behind it.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        // A float from 0 to 1, 0.09 when never stored.
        layoutParams.dimAmount = prefs.getFloat("pref_eye_protection_brightness", 0.09f);
        view = new FrameLayout(context);
        // The stored colour (0..255) is scaled to 0..100: the default 64 / 2.55 is 25.1, cast to
        // 25, which getFilterColor turns into alpha 45.
        view.setBackgroundColor(getFilterColor((int) (prefs.getInt("pref_eye_protection_color", 64) / 2.55d)));
    }

    /** Adds the filter window; without the overlay permission nothing is shown. */
    public void attach() {
        // Built lazily and rebuilt after remove, so preference changes take effect only at the
        // first attach after a remove; a hide followed by a show reuses the old view.
        if (view == null || windowManager == null || layoutParams == null) {
            initViews();
        }
        if (attached) {
            return;
        }
        try {
            // addView throws, for example without the overlay permission; attached then stays
            // false, so a later call tries again.
            windowManager.addView(view, layoutParams);
            attached = true;
        } catch (RuntimeException e) {
            attached = false;
        }
    }

    public void show() {
        attach();
    }

    /**
     * Shows the filter; showOverlay sets scheduledMode first when the schedule turned it on. The
     * schedule turns protection on only inside its hours (while pref_protection_timing is on), as
     * its timed switch does, and sets the switches for its next start and end time.
     */
    public void start() {
        // Outside scheduled mode the filter shows at once and no switch is planned.
        if (!scheduledMode) {
            attach();
            return;
        }
        // Scheduled mode with timing turned off does nothing, not even show the filter.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_timing", false)) {
            return;
        }
        // Turns the filter on now if the current time is already inside the window; the two
        // switches below handle the coming start and end times.
        if (EyeProtectionActivity.isWithinScheduledTime(context)) {
            switchBySchedule(true);
        }
        // The times are read again on every start, and scheduleSwitch cancels any pending task
        // first, so calling start twice leaves exactly one on task and one off task; the 24-hour
        // re-post from the call above is cancelled this way too.
        scheduleSwitch(true, LauncherHelper.getStartTime(context));
        scheduleSwitch(false, LauncherHelper.getEndTime(context));
    }

    /** At the next time "H:mm", turns protection on (or off) as the eye-care switch does. */
    private void scheduleSwitch(boolean on, String time) {
        Runnable task = on ? turnOnTask : turnOffTask;
        handler.removeCallbacks(task);
        // Expects "H:mm": a string without a colon throws ArrayIndexOutOfBoundsException, and one
        // with non-digits throws NumberFormatException.
        String[] parts = time.split(":");
        Calendar now = Calendar.getInstance();
        // Minutes from now to the target, counted within today, range from -1439 to 1439; the
        // seconds of the target count as 0.
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])
                - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE);
        // Today's time if it is still ahead, else tomorrow's.
        long delay = ((minutes + 1439) % 1440 + 1) * 60000L - now.get(Calendar.SECOND) * 1000L;
        // For a target of 7:30 at 7:00:20, minutes is 30 and (30 + 1439) % 1440 + 1 = 30, so the
        // delay is 1,800,000 - 20,000 = 1,780,000 ms. A target equal to the current minute gives
        // 1440, a full day ahead. Adding 1439 keeps the % operand non-negative.
        handler.postDelayed(task, delay);
    }

    private void switchBySchedule(boolean on) {
        // Checked again when the task fires: once timing is off, the re-post below is skipped and
        // the daily chain ends.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_timing", false)) {
            return;
        }
        LauncherHelper.setEyeProtectionEnabled(context, on);
        if (on) {
            attach();
        } else {
            hide();
        }
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(new Intent("action_update_tools_view_eye_protection")
                .putExtra("eyeProtection", on).setPackage(context.getPackageName()));
        // The same time tomorrow.
        handler.postDelayed(on ? turnOnTask : turnOffTask, 24 * 60 * 60000L);
    }

    /** Takes the filter window off the screen; the view is kept for the next show. */
    public void hide() {
        // The window is removed only if it was added; a failing removeView is ignored and the flag
        // is cleared either way, so the state never says attached after a hide.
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
        // Posted schedule tasks stay queued; each one still checks pref_protection_timing when it
        // runs.
        view = null;
        scheduledMode = false;
    }
}
