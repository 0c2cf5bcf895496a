/*
 * Counts device unlocks: on each ACTION_USER_PRESENT broadcast it adds one to an int counter in
 * unlock_preferences and removes a second entry whenever that entry holds a positive int.
 */
package com.example.application.usetime.receiver;

import app.util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import util.UnlockPrefKeys;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            SharedPreferences preferences = context.getSharedPreferences("unlock_preferences", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // Both keys come from UnlockPrefKeys.keys(): entry 0 is the one removed when positive,
            // and entry 1 is the counter.
            String timeKey = StringUtils.appendTwo(new StringBuilder(), "", UnlockPrefKeys.keys()[0]);
            String countKey = StringUtils.appendTwo(new StringBuilder(), "", UnlockPrefKeys.keys()[1]);
            int timeValue = preferences.getInt(timeKey, 0);
            // A missing counter reads as 0, so the first unlock stores 1.
            if (timeValue > 0) editor.remove(timeKey);
            int countValue = preferences.getInt(countKey, 0);
            editor.putInt(countKey, ++countValue);
            editor.apply();
        }
    }
}
