/*
 * Wraps the root view of the text clock layer in a binding that looks up no child views by id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of clock_free_style_text_clock_layout: the text clock layer of a compose widget. */
public final class ClockFreeStyleTextClockLayoutBinding extends ViewDataBinding {

    public ClockFreeStyleTextClockLayoutBinding(View root) {
        super(root);
    }
}
