/*
 * Runs one of four click actions picked by kind, each casting target and payload to its own types.
 * Kind 0 saves an eye-protection end time from a time picker. Kind 1 opens a store page and
 * dismisses a dialog. Kind 2 opens a top-site link from the search screen, and any other value
 * launches a sidebar tool's app. A kind that does not match the objects' real types throws
 * ClassCastException on click.
 */
package com.welrovan.sidebar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import common.AppUtils;
import app.search.adapter.TopSitesAdapter;
import app.search.adapter.TopSitesViewHolder;
import com.example.search.SearchActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.umeng.analytics.MobclickAgent;
import rounded.corners.roundcorner.MainActivity;
import sidebartools.SidebarItem;
import v2.SearchResultItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Shared click listener; {@code kind} selects which action runs.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object target;

    /**
     * Per-case companion object: the time picker, the dialog, the site view holder or the tool's
     * icon view.
     */
    public final Object payload;

    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payloadObject = payload;
        Object targetObject = target;
        switch (kind){
            case 0:
            {
                // Pads each field to two digits, so hour 9 and minute 5 become "09:05", the string
                // stored under pref_protection_end_time.
                NumberFormat nf = new DecimalFormat("00");
                MaterialTimePicker picker = (MaterialTimePicker) payloadObject;
                String time = nf.format(picker.getHour()) + ":" + nf.format(picker.getMinute());
                EyeProtectionActivity activity = (EyeProtectionActivity) targetObject;
                activity.showOverlay();
                activity.turnOffTimeText.setText(time);
                // commit() writes synchronously, so the end time is stored before the schedule
                // check below runs.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_end_time", time).commit();
                activity.showOverlay();
                // Protection is only ever switched on here, when timing is enabled and the current
                // time falls in the schedule; it is never switched off.
                if (activity.isWithinScheduledTime() && activity.timingSwitch.isChecked()) {
                    activity.protectionSwitch.setChecked(true);
                }
                return;
            }

            case 1:
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welrovan.notelauncher" + "&referrer=utm_source%3Droundcorner");
                intent.setData(uri);

                // If no activity can handle the view intent, the exception is swallowed and the
                // dialog is still dismissed.
                try {
                    ((MainActivity) targetObject).startActivity(intent);
                } catch (Exception e) {
                }

                // The dialog payload may be null, so dismissal is guarded.
                Dialog dialog = (AlertDialog) payloadObject;
                if (dialog != null) {
                    dialog.dismiss();
                }

                return;
            }

            case 2:
            {
                // The holder's position indexes the activity's websites list, so that list must
                // line up with the adapter's rows when the click happens.
                int position = (((TopSitesViewHolder) payloadObject)).getPosition();
                SearchActivity searchActivity = (SearchActivity) (((TopSitesAdapter) targetObject)).listener.activity;
                AppUtils.openUrl(searchActivity, ((SearchResultItem)(searchActivity).websites.get(position)).url);
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_websites");
                return;
            }

            default:
            {
                SidebarItem sidebarHelper = (SidebarItem)targetObject;
                MobclickAgent.onEvent(sidebarHelper.context, "sidebar_click_tools");
                // Builds an explicit launcher intent from the package and class names stored on
                // the tool's icon view.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                BubbleTextView textView = (BubbleTextView) payloadObject;
                intent.setComponent(new ComponentName(textView.packageName, textView.className));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires when the
                // context is not an Activity.
                intent.addFlags(268435456);
                sidebarHelper.context.startActivity(intent);
            }
        }
    }
}
