/*
 * Wraps the root view of this shaped image child in a binding that looks up no further views by
 * id.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of custom_widget_shape_image_view_child: a shaped image child of a compose widget layer. */
public final class CustomWidgetShapeImageViewChildBinding extends ViewDataBinding {

    public CustomWidgetShapeImageViewChildBinding(View root) {
        super(root);
    }
}
