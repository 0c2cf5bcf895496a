/*
 * Sends the user to this app's store listing, first through the market: scheme and, if no app
 * handles that, through the web listing.
 */
package com.torrovex.launcher.setting.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/** The settings' "About" page; its rate action opens this app's store page. */
public class AboutPreFragment extends Fragment {

    /** Opens this app's page in the store app, or in a browser when no store app is installed. */
    public static void rate(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // A second failure is swallowed, so rate never throws for a missing handler.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
