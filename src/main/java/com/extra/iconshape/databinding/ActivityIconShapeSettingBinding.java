/*
 * Wraps the inflated activity_icon_shape_setting root in a ViewDataBinding and looks up the toggle
 * row, its switch and the preview grid by id, once. The fields are final, so a view missing from
 * the layout stays null for the whole life of the binding.
 */
package com.extra.iconshape.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of activity_icon_shape_setting: the on/off row with its switch and the preview grid. */
public final class ActivityIconShapeSettingBinding extends ViewDataBinding {
    public final View toggleRow;
    public final SwitchCompat toggleSwitch;
    public final GridLayout previewGrid;

    public ActivityIconShapeSettingBinding(View root) {
        super(root);
        toggleRow = root.findViewById(R.id.toggle_row);
        toggleSwitch = root.findViewById(R.id.toggle_switch);
        previewGrid = root.findViewById(R.id.icon_shape_preview_grid);
    }

    public static ActivityIconShapeSettingBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the activity attaches the root through
        // setContentView(getRoot()).
        return new ActivityIconShapeSettingBinding(inflater.inflate(R.layout.activity_icon_shape_setting, null));
    }
}
