/*
 * Dialog click handler that opens the captured link for the captured activity through OsUtil when
 * any button is pressed.
 */
package com.torrovex.launcher;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.torrovex.launcher.util.OsUtil;

    final class Launcher$53 implements DialogInterface.OnClickListener {
        final AppCompatActivity val$activity;
        final String val$targetLink;

        public Launcher$53(AppCompatActivity activity, String targetLink) {
            this.val$activity = activity;
            this.val$targetLink = targetLink;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The button index is ignored, so whatever button this listener is attached to
            // performs the same action.
            OsUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        }
    }
