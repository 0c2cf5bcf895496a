/*
 * Both constructors end in the two-argument one, so bars built in code and from layouts get the
 * same style and range.
 */
package com.welrovan.theme.store.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The wallpaper screen's loading bar: a horizontal bar from 0 to 100. */
public class MyProgressBar extends ProgressBar {
    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style draws a bar instead of the
        // spinning circle.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }
}
