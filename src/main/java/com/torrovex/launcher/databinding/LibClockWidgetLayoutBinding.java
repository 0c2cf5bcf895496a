/*
 * Holds the two AnalogClock views of the analog clock layer, found by id once when the binding is
 * built.
 */
package com.torrovex.launcher.databinding;

import android.view.View;
import android.widget.AnalogClock;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/**
 * Binding of lib_clock_widget_layout: the analog clock layer of a compose widget, two clocks whose
 * dial and hands the layer config sets ("_1" ids the first, "_2" ids the second).
 */
public final class LibClockWidgetLayoutBinding extends ViewDataBinding {
    /**
     * The field keeps the spelling of its layout id analog_clock_dail; renaming the field does not
     * change the id it is looked up by.
     */
    public final AnalogClock analogClockDail;
    public final AnalogClock analogClock;

    public LibClockWidgetLayoutBinding(View root) {
        super(root);
        analogClockDail = root.findViewById(R.id.analog_clock_dail);
        analogClock = root.findViewById(R.id.analog_clock);
    }
}
