/*
 * Binds the icon appearance screen by building a nested IconLayoutMainBinding over the included
 * icon_layout_main view, so the shape controls are reached through iconLayoutMain.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_layout_activity: the icon appearance screen, with its included shape section. */
public final class IconLayoutActivityBinding extends ViewDataBinding {
    public final IconLayoutMainBinding iconLayoutMain;

    public IconLayoutActivityBinding(View root) {
        super(root);
        // The nested binding searches for its own ids under the included view, not under this
        // screen's root.
        iconLayoutMain = new IconLayoutMainBinding(root.findViewById(R.id.icon_layout_main));
    }
}
