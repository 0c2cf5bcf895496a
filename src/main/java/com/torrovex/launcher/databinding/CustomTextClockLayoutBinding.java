/*
 * Wraps the root view of this compose widget layer in a binding that looks up no child views by
 * id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_text_clock_layout: a compose widget layer whose children are placed by the layer config. */
public final class CustomTextClockLayoutBinding extends ViewDataBinding {

    public CustomTextClockLayoutBinding(View root) {
        super(root);
    }
}
