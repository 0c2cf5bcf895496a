/*
 * Binds one style cell by finding its two ImageViews, iv and selected; inflate builds a detached
 * cell from the layout and returns it already bound.
 */
package com.torrovex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of widget_themes_item_layout: one style cell of the widget style sheets. */
public final class WidgetThemesItemLayoutBinding extends ViewDataBinding {
    public final ImageView iv;
    public final ImageView selected;

    public WidgetThemesItemLayoutBinding(View root) {
        super(root);
        iv = root.findViewById(R.id.iv);
        selected = root.findViewById(R.id.selected);
    }

    /** Inflates widget_themes_item_layout with no parent and binds it. */
    public static WidgetThemesItemLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not turned into layout params, so
        // the container that later adds the cell decides its size.
        return DataBindingUtil.inflate(inflater, R.layout.widget_themes_item_layout, null, false);
    }
}
