/*
 * A Runnable that does one of two jobs by kind, casting a and b to match. Kind 2 passes file b to
 * the AppRecommendActivity's showPicture. Kind 4 removes key b through editor a and commits
 * synchronously. Other kinds do nothing.
 */
package com.android.billingclient.api;

import android.content.SharedPreferences;

/**
 * The app's multi-purpose Runnable (the app's code, kept under this library package name).
 * Kind 2: shows the promoted app's downloaded picture on the recommendation screen (LruCacheQueue).
 * Kind 4: removes a key through a preferences editor and commits (PrefsManager.removeKeyLater).
 */
public final class w_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public w_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((com.da.config.activity.AppRecommendActivity) a).showPicture((java.io.File) b);
        } else if (kind == 4) {
            ((SharedPreferences.Editor) a).remove((String) b).commit();
        }
    }
}
