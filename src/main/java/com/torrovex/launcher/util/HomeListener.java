/*
 * Watches for Home presses by registering a receiver for the system's close-dialogs broadcast
 * between startWatch and stopWatch. Broadcasts whose "reason" extra is "homekey" go to the
 * listener set most recently. The listener may be set or replaced at any time, and presses that
 * arrive while none is set are dropped.
 */
package com.torrovex.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells its listener when the Home key is pressed (the system closes its dialogs with reason
 * "homekey").
 */
public class HomeListener {
    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private HomeListener$OnHomePressedListener mListener;
    private HomeReceiver mReceiver;

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(HomeListener$OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // The null check means repeated startWatch calls register only one receiver, and stopWatch
        // clears the field so watching can start again.
        if (mReceiver == null) {
            mReceiver = new HomeReceiver();
            ContextCompat.registerReceiver(mContext, mReceiver, mFilter, ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private final class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason")) && mListener != null) {
                mListener.onHomePressed();
            }
        }
    }
}
