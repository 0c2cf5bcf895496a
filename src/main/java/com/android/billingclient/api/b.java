/*
 * Holds three untyped slots whose meaning depends on the constructor. The (context, kind) form
 * fills them for icon-back settings. The static e turns saved JSON back into a typed
 * IconBackOption list.
 */
package com.android.billingclient.api;

import android.content.Context;

import com.android.customization.model.iconback.IconBackOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import theme.io.PreferenceStore;

/**
 * The app's three-slot holder (the app's code, kept under this library package name). Built with
 * (context, 8) it is the icon-back settings of IconBackStore: a the saved IconBackOption list,
 * b_3 the context, c the settings provider's PreferenceStore. The no-argument form is filled in
 * by its user.
 */
public final class b {
    public Object a;
    public Object b_3;
    public Object c;

    public b() {
    }

    public b(Context context, int kind) {
        // Kind 8: icon-back settings.
        this.a = new ArrayList<IconBackOption>();
        this.b_3 = context;
        this.c = new PreferenceStore(context);
    }

    /** Parses the JSON array that IconBackStore.saveOptions writes back into its options. */
    public static ArrayList<IconBackOption> e(String json) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds IconBackOption objects instead of maps. A null json yields null.
        return new Gson().fromJson(json, new TypeToken<ArrayList<IconBackOption>>() {}.getType());
    }
}
