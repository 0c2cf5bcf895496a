/*
 * Wraps the root view of this marquee text child in a binding that looks up no further views by
 * id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_widget_marquee_text_view_child: a scrolling (marquee) text child of a compose widget layer. */
public final class CustomWidgetMarqueeTextViewChildBinding extends ViewDataBinding {

    public CustomWidgetMarqueeTextViewChildBinding(View root) {
        super(root);
    }
}
