/*
 * Finds the theme list's RecyclerView and its hint TextView once at construction; the RecyclerView
 * still needs a layout manager and an adapter before it shows any cards.
 */
package com.torrovex.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/** Binding of theme_select_layout: the welcome guide's theme list and its hint. */
public final class ThemeSelectLayoutBinding extends ViewDataBinding {
    /**
     * styleToast is an ordinary TextView in the layout, not a Toast.
     */
    public final TextView styleToast;
    public final RecyclerView selectRv;

    public ThemeSelectLayoutBinding(View root) {
        super(root);
        styleToast = root.findViewById(R.id.style_toast);
        selectRv = root.findViewById(R.id.select_rv);
    }
}
