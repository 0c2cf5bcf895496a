/*
 * A LiuDigtalClock subclass for clocks whose children are supplied from outside after
 * construction.
 */
package com.weather.widget;

import android.content.Context;

/**
 * A clock without a layout of its own: its owner adds the child views from a downloaded layer
 * description, so the clock's views are looked up again once it is attached.
 */
public class CustomInspectLiuDigitalClock extends LiuDigtalClock {
    public CustomInspectLiuDigitalClock(Context context) {
        super(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        // The views are found before the superclass attach, so the updateTime it runs already has
        // the views to fill.
        initViews();
        super.onAttachedToWindow();
    }
}
