/*
 * A plain mutable pair of untyped values, b and c, both set by the single constructor and
 * reassignable afterwards.
 */
package com.android.billingclient.api;

/**
 * The app's pair holder (the app's code, kept under this library package name): crop anchors
 * keep the edge that follows the pointer in b and the one derived from the ratio in c.
 */
public final class i0_2 {
    public Object b;
    public Object c;

    public i0_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
