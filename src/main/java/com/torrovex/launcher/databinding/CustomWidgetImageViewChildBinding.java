/*
 * Wraps the root view of this image child in a binding that looks up no further views by id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_widget_image_view_child: an image child of a compose widget layer. */
public final class CustomWidgetImageViewChildBinding extends ViewDataBinding {

    public CustomWidgetImageViewChildBinding(View root) {
        super(root);
    }
}
