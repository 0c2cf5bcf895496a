package com.android.billingclient.api;

import android.content.SharedPreferences;

import app.prefs.PrefsManager;

/**
 * The app's posted preference write (the app's code, kept under this library package name):
 * stores one value in an editor and commits it on the prefs thread.
 */
public final class o0_2 implements Runnable {
    public final SharedPreferences.Editor editor;
    public final Object value;
    public final String key;

    public o0_2(SharedPreferences.Editor editor, Object value, String key) {
        this.editor = editor;
        this.value = value;
        this.key = key;
    }

    @Override
    public void run() {
        PrefsManager.putValue(editor, value, key);
        editor.commit();
    }
}
