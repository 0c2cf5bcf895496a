/*
 * A Runnable whose run branches on kind. Kind 5 fills a price label on an activity, and kind 6
 * streams an image file into the system wallpaper. Every other kind treats target as a
 * SharedPreferences editor, writes value under key and commits. The three-argument editor
 * constructor sets kind 0 and is the only one that fills key; the other constructor leaves it
 * null.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.welrovan.oreo.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.prefs.PrefsManager;

/**
 * The app's posted jobs of this shape (the app's code, kept under this library package name), by
 * kind:
 * 5: on the prime screen, shows the yearly price (value) in its yearly-plan text;
 * 6: sets the image file at path value as the system wallpaper (the theme apply screen runs it in
 * the background, then closes its dialog);
 * the (editor, value, key) form: stores one value in an editor and commits it on the prefs thread.
 */
public final class o0_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final String key;
    public final int kind;

    public o0_2(SharedPreferences.Editor editor, Object value, String key) {
        this.target = editor;
        this.value = value;
        this.key = key;
        this.kind = 0;
    }

    public o0_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.key = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                Activity activity = (Activity) target;
                TextView yearly = activity.findViewById(R.id.year_sub_textview);
                // The view may be absent from the current layout, so a missing label is skipped
                // instead of throwing.
                if (yearly != null) {
                    yearly.setText(activity.getString(R.string.year) + ": " + value + "/"
                            + activity.getString(R.string.one_year));
                }
                return;
            }
            case 6: {
                Context context = (Context) target;
                // try-with-resources closes the file stream whether or not setStream succeeds. A
                // missing file throws FileNotFoundException, which is an IOException, so it is
                // only logged.
                try (InputStream in = new FileInputStream((String) value)) {
                    WallpaperManager.getInstance(context).setStream(in);
                } catch (IOException e) {
                    Log.e("o0_2", "Setting the theme wallpaper failed", e);
                }
                return;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                PrefsManager.putValue(editor, value, key);
                // commit writes synchronously, so this thread waits until the preferences are
                // stored.
                editor.commit();
            }
        }
    }
}
