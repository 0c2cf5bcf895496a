/*
 * Runs a screen where the user turns a tinted, dimmed screen overlay on or off, tunes its tint
 * strength and dimming with two sliders, and sets a daily on/off schedule. onCreate binds the
 * views and picks one of two overlay classes, the dialog-based one for a single Xiaomi/MIUI
 * 8/pre-25 case and the color overlay otherwise. It then loads saved values into the controls.
 * onCheckedChanged gates both switches behind MIUI permission checks, records the choice, shows or
 * hides the chosen overlay and broadcasts the state inside the app. onProgressChanged stores
 * slider values and pushes them straight to the overlay in use.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrovex.launcher.BaseActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.ColorOverlay;
import com.welrovan.sidebar.view.DialogOverlay;
import com.welrovan.util.LauncherHelper;
import app.image.IconShapePrefs;
import app.prefs.PrefsManager;
import app.util3.UiUtils;
import v4.DeviceCompat;

import java.util.Calendar;

public class EyeProtectionActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public SwitchMaterial protectionSwitch;
    public SwitchMaterial timingSwitch;
    public SeekBar colorSeekBar;
    public SeekBar brightnessSeekBar;
    public ColorOverlay colorOverlay;
    public DialogOverlay dialogOverlay;
    /**
     * Set only when onCreate picks DialogOverlay; every overlay call below branches on it, since
     * only one of colorOverlay and dialogOverlay is assigned.
     */
    public boolean useDialogOverlay;
    public LinearLayout turnOnTimeLayout;
    public LinearLayout endTimeLayout;
    public TextView turnOnTimeText;
    public TextView turnOffTimeText;
    public static final int INITIAL_STATE = 0;
    /**
     * Mirrors the protection switch: seeded from LauncherHelper in onCreate and refreshed on each
     * toggle in onCheckedChanged.
     */
    public boolean isProtectionActive = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.eye_protection_mode);
        UiUtils.applyWindowStyle(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        this.protectionSwitch = findViewById(R.id.eye_protection_switch);
        this.protectionSwitch.setOnCheckedChangeListener(this);
        this.timingSwitch = findViewById(R.id.eye_protection_timing_switch);
        this.timingSwitch.setOnCheckedChangeListener(this);
        this.turnOnTimeLayout = findViewById(R.id.eye_turn_on_time);
        this.endTimeLayout = findViewById(R.id.eye_end_time);
        this.turnOnTimeText = findViewById(R.id.eye_turn_on_tv);
        this.turnOffTimeText = findViewById(R.id.eye_turn_off_tv);
        this.turnOnTimeLayout.setOnClickListener(new com.welrovan.auto.wallpaper.gallery.ClickDispatcher(this, 2));
        this.endTimeLayout.setOnClickListener(new com.welrovan.auto.wallpaper.settings.SettingsClickListener(this, 1));
        this.colorSeekBar = findViewById(R.id.eye_protection_seekBar);
        this.brightnessSeekBar = findViewById(R.id.eye_protection_brightness_seekBar);
        this.colorSeekBar.setOnSeekBarChangeListener(this);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        // DialogOverlay is chosen only when the brand is "Xiaomi", the reported MIUI version is 8
        // and the SDK is below 25; any other combination gets ColorOverlay.
        if (!TextUtils.equals(Build.BRAND, "Xiaomi") || DeviceCompat.getMiuiVersion() != 8 || Build.VERSION.SDK_INT >= 25) {
            this.colorOverlay = ColorOverlay.getInstance(this);
        } else {
            this.dialogOverlay = DialogOverlay.getInstance(this);
            this.useDialogOverlay = true;
        }
        final View toolbarContainer = findViewById(R.id.toolbar_container);
        // Edge-to-edge is enabled above, so decor-view insets are forwarded to the toolbar
        // container through WindowInsetsPadder.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new WindowInsetsPadder(toolbarContainer));
        int eyeProtectionColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_eye_protection_color", 64);
        // The stored color runs 0–255 and the slider 0–100; with integer division the default 64
        // gives 64*100/255 = 25.
        this.colorSeekBar.setProgress((eyeProtectionColor * 100) / 255);
        float eyeProtectionBrightness = PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_eye_protection_brightness", 0.0f);
        // The stored value is a dim amount and the slider shows its inverse. The default 0.0 gives
        // progress 100, but onProgressChanged clamps a slider at 100 to 0.09, so that value
        // reopens at 91.
        this.brightnessSeekBar.setProgress((int) ((1.0f - eyeProtectionBrightness) * 100.0f));
        boolean isEyeProtectionEnabled = LauncherHelper.isEyeProtectionEnabled(this);
        // The listener is already attached, so when the saved state is on this call runs
        // onCheckedChanged, which repeats the permission checks, shows the overlay and sends the
        // broadcast.
        this.protectionSwitch.setChecked(isEyeProtectionEnabled);
        this.isProtectionActive = isEyeProtectionEnabled;
        boolean isScheduledProtectionEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_protection_timing", false);
        // Also fires onCheckedChanged when true: it commits the preference, starts scheduled mode
        // and may check the protection switch.
        this.timingSwitch.setChecked(isScheduledProtectionEnabled);
        String startTime = LauncherHelper.getStartTime(this);
        this.turnOnTimeText.setText(startTime);
        String endTime = LauncherHelper.getEndTime(this);
        this.turnOffTimeText.setText(endTime);
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setTitle(getResources().getString(R.string.eye_protection_mode));
            actionBar2.setHomeButtonEnabled(true);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            actionBar2.setDisplayShowHomeEnabled(false);
            // Looks up the platform "up" view to swap in the app's back arrow with 17dp side
            // padding (unit 1 is dip). If the view is missing or of another type, the exception is
            // swallowed and the default arrow stays.
            int resId = Resources.getSystem().getIdentifier("up", "id", "android");
            if (resId > 0) {
                try {
                    ImageView backButton = getWindow().findViewById(resId);
                    backButton.setImageResource(R.drawable.back);
                    int padding = Math.round(TypedValue.applyDimension(1, 17.0f, getResources().getDisplayMetrics()));
                    boolean isMiui = DeviceCompat.isMiui;
                    backButton.setPadding(padding, 0, Math.round(TypedValue.applyDimension(1, 17.0f, getResources().getDisplayMetrics())), 0);
                } catch (Exception ignored) {
                }
            }
            actionBar2.setElevation(0.0f);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == protectionSwitch) {
            isProtectionActive = protectionSwitch.isChecked();
            // Turning on while lacking Xiaomi's popup permission shows a notice and reverts the
            // switch. The revert re-enters this method with false, which disables the state, hides
            // the overlay and broadcasts false.
            if (isProtectionActive && TextUtils.equals(Build.BRAND, "Xiaomi") && ((DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isMiui) && !DeviceCompat.hasPopupPermission(this))) {
                showXiaomiPermissionDialog();
                protectionSwitch.setChecked(false);
                return;
            }
            // A second gate on any MIUI device without draw-over-apps permission, reverted the
            // same way.
            if (isProtectionActive && DeviceCompat.isMiui && !UiUtils.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
                protectionSwitch.setChecked(false);
                return;
            }
            LauncherHelper.setEyeProtectionEnabled(this, isProtectionActive);
            if (isProtectionActive) {
                if (useDialogOverlay) {
                    dialogOverlay.show();
                } else {
                    colorOverlay.show();
                }
            } else if (useDialogOverlay) {
                dialogOverlay.hide();
            } else {
                colorOverlay.hide();
            }
            // setPackage limits the broadcast to this app; the "eyeProtection" extra carries the
            // new state.
            Intent intent = new Intent();
            intent.setAction("action_update_tools_view_eye_protection");
            intent.putExtra("eyeProtection", isProtectionActive);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else if (buttonView == timingSwitch) {
            boolean isTimingEnabled = timingSwitch.isChecked();
            // Same permission gates as the protection switch; the revert re-enters with false,
            // which only commits false.
            if (isTimingEnabled && TextUtils.equals(Build.BRAND, "Xiaomi") && ((DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isMiui) && !DeviceCompat.hasPopupPermission(this))) {
                showXiaomiPermissionDialog();
                timingSwitch.setChecked(false);
                return;
            }
            if (isTimingEnabled && DeviceCompat.isMiui && !UiUtils.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
                timingSwitch.setChecked(false);
                return;
            } else {
                // commit writes synchronously, so the value is stored before the overlay is
                // started below.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_protection_timing", isTimingEnabled).commit();
                if (isTimingEnabled) {
                    showOverlay();
                }
                // If the current time already falls inside the window, checking the protection
                // switch re-enters this method and turns the overlay on through the branch above.
                if (isTimingEnabled && isWithinScheduledTime()) {
                    protectionSwitch.setChecked(true);
                }
            }
        }
    }

    /**
     * ColorOverlay gets scheduledMode set before start(); DialogOverlay is simply shown.
     */
    public final void showOverlay() {
        if (useDialogOverlay) {
            dialogOverlay.show();
        } else {
            ColorOverlay overlay = colorOverlay;
            overlay.scheduledMode = true;
            overlay.start();
        }
    }

    public final boolean isWithinScheduledTime() {
        return isWithinScheduledTime(this);
    }

    /** The same test for any context (the schedule's overlay asks it). */
    public static boolean isWithinScheduledTime(android.content.Context context) {
        // Times are "hour:minute" strings split on the colon; a value without a colon or with
        // non-digits throws out of this method.
        String start = LauncherHelper.getStartTime(context);
        String end = LauncherHelper.getEndTime(context);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        String[] startTime = start.split(":");
        int startHour = Integer.valueOf(startTime[0]).intValue();
        int startMinute = Integer.valueOf(startTime[1]).intValue();
        String[] endTime = end.split(":");
        int endHour = Integer.valueOf(endTime[0]).intValue();
        int endMinute = Integer.valueOf(endTime[1]).intValue();
        // True when the end is later than the start on the same day, so the window does not cross
        // midnight. For 08:00–22:00 at 23:00, 23:00 is not before 22:00, and false is returned.
        boolean isSpanningMidnight = isTimeBefore(startHour, startMinute, endHour, endMinute);
        if (isSpanningMidnight) {
            if (isTimeBefore(hour, currentMinute, startHour, startMinute) || !isTimeBefore(hour, currentMinute, endHour, endMinute)) {
                return false;
            }
        } else if (startHour == endHour && startMinute == endMinute) {
            return false;
        } else {
            // The end is earlier than the start, so the window crosses midnight. For 22:00–06:00
            // at 12:00, 12:00 is both before the start and not before the end, so false; at 23:00
            // the first test fails and true is returned.
            if (isTimeBefore(hour, currentMinute, startHour, startMinute) && !isTimeBefore(hour, currentMinute, endHour, endMinute)) {
                return false;
            }
        }
        return true;
    }

    // True when otherHour:otherMinute is later than hour:minute.
    public static boolean isTimeBefore(int hour, int minute, int otherHour, int otherMinute) {
        return otherHour > hour || (hour == otherHour && otherMinute > minute);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == colorSeekBar) {
            // Maps progress 0–100 to 0–255, e.g. 50 → 127 (127.5 truncated). Dividing by 2.55
            // below yields 49, the percentage given to getFilterColor.
            int colorValue = (int) ((progress / 100.0f) * 255.0f);
            PrefsManager.getInstance(this).putInt(colorValue, PrefsManager.getPreferencesName(this), "pref_eye_protection_color");
            if (useDialogOverlay) {
                DialogOverlay overlay = dialogOverlay;
                // Builds and attaches the view if missing, so the tint can be previewed even while
                // protection is off; ColorOverlay only gets initViews.
                if (overlay.view == null) {
                    overlay.initViews();
                    overlay.attach();
                }
                overlay.view.setBackgroundColor(DialogOverlay.getFilterColor((int) (colorValue / 2.55d)));
            } else {
                ColorOverlay overlay2 = colorOverlay;
                if (overlay2.view == null || overlay2.windowManager == null || overlay2.layoutParams == null) {
                    overlay2.initViews();
                }
                overlay2.view.setBackgroundColor(ColorOverlay.getFilterColor((int) (colorValue / 2.55d)));
            }
        } else if (seekBar == brightnessSeekBar) {
            // Progress 0 gives dim 1.0 and progress 100 gives 0.0, raised to the 0.09 floor; e.g.
            // 40 → 0.6.
            float brightnessValue = Math.max(0.09f, ((100 - progress) * 1.0f) / 100.0f);
            PrefsManager.getInstance(this).putFloat(PrefsManager.getPreferencesName(this), "pref_eye_protection_brightness", brightnessValue);
            if (useDialogOverlay) {
                DialogOverlay overlay3 = dialogOverlay;
                // Without layout params only the preference is written; the window is relaid only
                // when the view exists and is attached.
                if (overlay3.layoutParams != null) {
                    overlay3.layoutParams.dimAmount = brightnessValue;
                    FrameLayout view = overlay3.view;
                    if (view != null && overlay3.attached) {
                        overlay3.windowManager.updateViewLayout(view, overlay3.layoutParams);
                    }
                }
            } else {
                ColorOverlay overlay4 = colorOverlay;
                if (overlay4.layoutParams != null) {
                    overlay4.layoutParams.dimAmount = brightnessValue;
                    FrameLayout view2 = overlay4.view;
                    if (view2 != null && overlay4.attached) {
                        overlay4.windowManager.updateViewLayout(view2, overlay4.layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Required by OnSeekBarChangeListener; values are applied continuously in onProgressChanged
     * instead.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void showOverlayPermissionDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, IconShapePrefs.getDialogTheme(this));
        builder.setTitle(R.string.notice).setMessage(R.string.request_draw_over_app);
        // Gets its own one-element flag array, unlike the Xiaomi dialog, which shares its flag
        // with a dismiss handler.
        builder.setPositiveButton(R.string.got_it, new DialogClickListener(0, this, new boolean[1]));
        Drawable backgroundDrawable = builder.getBackground();
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) backgroundDrawable;
            // A 28dp corner radius converted with the system density; it is set only when the
            // builder's background is a MaterialShapeDrawable.
            float radius = 28.0f * Resources.getSystem().getDisplayMetrics().density;
            shapeDrawable.setCornerSize((int) radius);
        }
        builder.show();
    }

    public final void showXiaomiPermissionDialog() {
        // A one-element array handed to both the button listener and the dismiss handler, giving
        // them one shared mutable flag.
        final boolean[] userCancelled = {false};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, IconShapePrefs.getDialogTheme(this));
        builder.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
        builder.setPositiveButton(R.string.got_it, new DialogClickListener(0, this, userCancelled));
        builder.setOnDismissListener(new DismissHandler(this, userCancelled, 0));
        builder.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up/home item closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
