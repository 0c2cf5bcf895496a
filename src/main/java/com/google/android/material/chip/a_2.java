package com.google.android.material.chip;

import android.widget.CompoundButton;

import app.editor.ui.ShadowFragment;
import app.editor.ui.StrokeFragment;

import com.torrovex.launcher.setting.dock.DockBgSettingActivity;

import util.AppBroadcasts;

/**
 * The project's on/off switch listener (kept under this library name): kind picks the owner.
 * 2 turns the dock background behind the navigation bar on or off (DockBgSettingActivity);
 * 4 turns the icon editor's shadow on or off (ShadowFragment) and 5 its stroke (StrokeFragment),
 * each then asking for the icons to be redrawn.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 2:
                DockBgSettingActivity.setNavigationBarEnabled((DockBgSettingActivity) owner, isChecked);
                break;
            case 4: {
                ShadowFragment fragment = (ShadowFragment) owner;
                fragment.shadow.setEnabled(isChecked);
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext());
                break;
            }
            case 5: {
                StrokeFragment fragment = (StrokeFragment) owner;
                fragment.stroke.setEnabled(isChecked);
                AppBroadcasts.sendUpdateIconsBroadcast(fragment.requireContext());
                break;
            }
            default:
                break;
        }
    }
}
