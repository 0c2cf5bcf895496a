/*
 * A two-field holder built in one of two ways. It can wrap an activity with b left null, or be an
 * empty LinkedHashMap store with activity null. Both fields are final, so a store's map can be
 * cleared but never replaced.
 */
package com.android.billingclient.api;

import java.util.LinkedHashMap;

/**
 * The app's code kept under this library package name (R8 merged), in two roles: the search
 * screen's top-site row listener, whose activity is the SearchActivity that opens the clicked site
 * (ClickHandler kind 2); and a ThreadSafeCache's entry store, whose b is the LinkedHashMap that is
 * cleared together with the cache backend.
 */
public final class r_2 {
    public final Object activity;
    public final Object b;

    /** The top-site row listener of the given search screen. */
    public r_2(Object activity) {
        this.activity = activity;
        this.b = null;
    }

    /** An empty entry store. */
    public r_2() {
        this.activity = null;
        this.b = new LinkedHashMap();
    }
}
