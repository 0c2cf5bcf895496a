/*
 * Builds the settings hub. Each row's click starts another settings screen. The four gesture rows
 * open an app chooser, whose result is saved as a flattened component name. The darker-overlay
 * switch and slider write their preferences and then broadcast a change inside this package.
 * chooseGestureApp and onActivityResult pair up through request codes 10 to 13, where the code
 * minus 10 indexes GESTURE_KEYS.
 */
package com.torrovex.launcher.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.galnerel.edit.studio.HomeActivity;
import com.midelor.compat.ComponentKey;
import com.torrovex.launcher.setting.dock.DockBgSettingActivity;
import com.torrovex.launcher.welcomeguide.WelcomeGuideActivity;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.SiderBarConfigActivity;

import java.util.ArrayList;

/**
 * The launcher's settings, opened by the overview panel's settings button
 * (ACTION_APPLICATION_PREFERENCES): one row for each settings screen, and the desktop's darker
 * overlay, which the Launcher applies when it hears action_change_desktop_darker_overlay_opacity.
 * The gesture rows pick, in ChoseAppsActivity, the app each two-finger gesture of the workspace
 * opens (Workspace.handleTwoFingersGesture 10 to 13, the request codes here).
 */
public class LauncherSettingActivity extends BaseCompatToolbarActivity {
    /**
     * The order matches the gestureRows array in onCreate: index i is request code 10 + i. For
     * example, the counter-clockwise rotate row is index 2, code 12, key
     * pref_gesture_two_fingers_rotate_ccw_string.
     */
    static final String[] GESTURE_KEYS = {"pref_gesture_two_fingers_up_string", "pref_gesture_two_fingers_down_string",
            "pref_gesture_two_fingers_rotate_ccw_string", "pref_gesture_two_fingers_rotate_cw_string"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_setting_activity);
        findViewById(R.id.setting_desktop_icons).setOnClickListener(v -> startActivity(
                new Intent(this, IconLayoutActivity.class).putExtra("AppearanceType", "desktop")));
        findViewById(R.id.setting_drawer_icons).setOnClickListener(v -> startActivity(
                new Intent(this, IconLayoutActivity.class).putExtra("AppearanceType", "drawer")));
        findViewById(R.id.setting_dock_bg).setOnClickListener(v -> startActivity(new Intent(this, DockBgSettingActivity.class)));
        findViewById(R.id.setting_quick_guide).setOnClickListener(v -> startActivity(new Intent(this, WelcomeGuideActivity.class)));
        findViewById(R.id.setting_round_corner).setOnClickListener(
                v -> startActivity(new Intent(this, rounded.corners.roundcorner.MainActivity.class)));
        findViewById(R.id.setting_icon_studio).setOnClickListener(v -> startActivity(new Intent(this, HomeActivity.class)));
        findViewById(R.id.setting_icon_shape).setOnClickListener(v -> startActivity(new Intent(this, IconShapeSettingActivity.class)));
        findViewById(R.id.setting_sidebar).setOnClickListener(v -> startActivity(new Intent(this, SiderBarConfigActivity.class)));
        int[] gestureRows = {R.id.setting_gesture_two_fingers_up, R.id.setting_gesture_two_fingers_down,
                R.id.setting_gesture_two_fingers_rotate_ccw, R.id.setting_gesture_two_fingers_rotate_cw};
        for (int i = 0; i < gestureRows.length; i++) {
            // Copied into a fresh local on each pass, so the lambda captures a fixed value; Java
            // won't let it capture the changing loop counter.
            int type = 10 + i;
            // The clicked row is cast to TextView and its text becomes the chooser's title, so
            // these rows must be TextViews or the click throws ClassCastException.
            findViewById(gestureRows[i]).setOnClickListener(v -> chooseGestureApp(type, ((TextView) v).getText()));
        }

        CompoundButton darker = findViewById(R.id.setting_darker_overlay);
        SeekBar opacity = findViewById(R.id.setting_darker_opacity);
        // The initial state is set before the listeners are attached, so restoring it neither
        // writes the preferences nor sends a broadcast; unset values fall back to off and 40.
        darker.setChecked(LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_darker_overlay_enable", false));
        opacity.setProgress(LauncherPrefs.getIntCustomDefault(this, 40, "pref_desktop_darker_overlay_opacity"));
        darker.setOnCheckedChangeListener((button, checked) -> {
            LauncherPrefs.putBoolean(this, "pref_desktop_darker_overlay_enable", checked);
            notifyDarkerOverlay();
        });
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Saving only when the drag ends gives one write and one broadcast per drag, instead
            // of one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LauncherPrefs.putInt(LauncherSettingActivity.this, seekBar.getProgress(), "pref_desktop_darker_overlay_opacity");
                notifyDarkerOverlay();
            }
        });
    }

    /**
     * Opens the app chooser for the gesture, one app at most. None starts ticked: the chooser
     * refuses a tick at its limit, so a ticked current app would have to be unticked first. Back
     * keeps the current app.
     */
    private void chooseGestureApp(int type, CharSequence title) {
        ChoseAppsActivity.startForResult(this, new ArrayList<>(), null, title.toString(), type, 1);
    }

    /** The chooser's "intent_key_apps" becomes the gesture's app; an empty pick clears it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, non-OK results and null data; the range check also keeps
        // requestCode - 10 a valid GESTURE_KEYS index.
        if (requestCode < 10 || requestCode > 13 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ComponentKey> apps = data.getParcelableArrayListExtra("intent_key_apps");
        // The first app's component is flattened to package/class form. An absent list is treated
        // like an empty one and is stored as an empty string; the key is not removed.
        LauncherPrefs.putString(this, GESTURE_KEYS[requestCode - 10],
                apps == null || apps.isEmpty() ? "" : apps.get(0).componentName.flattenToString());
    }

    private void notifyDarkerOverlay() {
        // The intent carries no extras, so a receiver has to read the new values from the
        // preferences written just before; setPackage limits delivery to this app's own receivers.
        sendBroadcast(new Intent("action_change_desktop_darker_overlay_opacity").setPackage(getPackageName()));
    }
}
