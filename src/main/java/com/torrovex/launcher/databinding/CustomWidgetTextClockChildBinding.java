/*
 * Wraps the root view of this text clock child in a binding that looks up no further views by id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_widget_text_clock_child: a text clock child of a compose widget layer. */
public final class CustomWidgetTextClockChildBinding extends ViewDataBinding {

    public CustomWidgetTextClockChildBinding(View root) {
        super(root);
    }
}
