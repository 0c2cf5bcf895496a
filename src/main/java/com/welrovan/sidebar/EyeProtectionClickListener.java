/*
 * Handles two kinds of click, chosen by the type given at construction. Type 0 reads the hour and
 * minute from a MaterialTimePicker and saves them as the eye protection start time. It then
 * updates the activity's overlay and label, and switches protection on if the schedule applies
 * now. Any other type opens a theme from the latest-themes list.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.bean.ThemeDataBean;
import color.model.DeviceCheck;
import app.theme3.ThemeLatestAdapter;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.theme.store.ThemeDownloadActivity;

import java.text.DecimalFormat;

public final class EyeProtectionClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object target;

    public EyeProtectionClickListener(int type, Object owner, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        DecimalFormat decimalFormat;
        Object object;
        switch(this.type) {
            case 0:
                // Pads both parts to two digits, so an hour of 7 and a minute of 5 become "07:05".
                decimalFormat = new DecimalFormat("00");
                object = this.target;
                int hourOfDay = ((MaterialTimePicker) object).getHour();
                int minute = ((MaterialTimePicker) object).getMinute();
                String s3 = decimalFormat.format(hourOfDay) + ":" + decimalFormat.format(minute);
                object = this.owner;
                // commit() writes synchronously, so the preference is already stored when the
                // activity methods below run.
                PreferenceManager.getDefaultSharedPreferences((Context)object).edit().putString("pref_protection_start_time", s3).commit();
                int INITIAL_STATE = EyeProtectionActivity.INITIAL_STATE;
                ((EyeProtectionActivity)object).showOverlay();
                ((EyeProtectionActivity)object).turnOnTimeText.setText(s3);
                // Protection is only switched on here, never off, and only when the timing switch
                // is on and the current time falls within the schedule.
                if(((EyeProtectionActivity) object).isWithinScheduledTime() && ((EyeProtectionActivity) object).timingSwitch.isChecked()) {
                    ((EyeProtectionActivity) object).protectionSwitch.setChecked(true);
                }
                break;
            default:
                object = this.target;
                // New-style themes open the download screen with the bean as the "theme_data"
                // extra; older ones go to openThemePackage with the adapter's activity.
                if(((ThemeDataBean) object).isNewStyleTheme) {
                    Intent i = new Intent(((ThemeLatestAdapter) owner).activity, ThemeDownloadActivity.class);
                    i.putExtra("theme_data", (ThemeDataBean) object);
                    ((ThemeLatestAdapter) this.owner).activity.startActivity(i);
                } else {
                    DeviceCheck.openThemePackage(((ThemeLatestAdapter) this.owner).activity, ((ThemeDataBean) object).themePackageName);
                }
                break;
        }
    }
}
