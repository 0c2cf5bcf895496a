/*
 * Wraps the root view of this text child in a binding that looks up no further views by id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_widget_text_view_child: a text child of a compose widget layer. */
public final class CustomWidgetTextViewChildBinding extends ViewDataBinding {

    public CustomWidgetTextViewChildBinding(View root) {
        super(root);
    }
}
