package com.torrovex.launcher.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.galnerel.edit.studio.HomeActivity;
import com.torrovex.launcher.setting.dock.DockBgSettingActivity;
import com.torrovex.launcher.welcomeguide.WelcomeGuideActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SiderBarConfigActivity;

/**
 * The launcher's settings, opened by the overview panel's settings button
 * (ACTION_APPLICATION_PREFERENCES): one row for each settings screen, and the desktop's darker
 * overlay, which the Launcher applies when it hears action_change_desktop_darker_overlay_opacity.
 */
public class LauncherSettingActivity extends BaseCompatToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_setting_activity);
        findViewById(R.id.setting_desktop_icons).setOnClickListener(v -> startActivity(
                new Intent(this, IconLayoutActivity.class).putExtra("AppearanceType", "desktop")));
        findViewById(R.id.setting_drawer_icons).setOnClickListener(v -> startActivity(
                new Intent(this, IconLayoutActivity.class).putExtra("AppearanceType", "drawer")));
        findViewById(R.id.setting_dock_bg).setOnClickListener(v -> startActivity(new Intent(this, DockBgSettingActivity.class)));
        findViewById(R.id.setting_search_style).setOnClickListener(v -> startActivity(new Intent(this, SearchStyleActivity.class)));
        findViewById(R.id.setting_quick_guide).setOnClickListener(v -> startActivity(new Intent(this, WelcomeGuideActivity.class)));
        findViewById(R.id.setting_round_corner).setOnClickListener(
                v -> startActivity(new Intent(this, rounded.corners.roundcorner.MainActivity.class)));
        findViewById(R.id.setting_icon_studio).setOnClickListener(v -> startActivity(new Intent(this, HomeActivity.class)));
        findViewById(R.id.setting_icon_shape).setOnClickListener(v -> startActivity(new Intent(this, IconShapeSettingActivity.class)));
        findViewById(R.id.setting_sidebar).setOnClickListener(v -> startActivity(new Intent(this, SiderBarConfigActivity.class)));

        CompoundButton darker = findViewById(R.id.setting_darker_overlay);
        SeekBar opacity = findViewById(R.id.setting_darker_opacity);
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LauncherPrefs.putInt(LauncherSettingActivity.this, seekBar.getProgress(), "pref_desktop_darker_overlay_opacity");
                notifyDarkerOverlay();
            }
        });
    }

    private void notifyDarkerOverlay() {
        sendBroadcast(new Intent("action_change_desktop_darker_overlay_opacity").setPackage(getPackageName()));
    }
}
