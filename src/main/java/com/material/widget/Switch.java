/*
 * Forwards the checked changes of a SwitchCompat to the public field G, which may be set or
 * swapped at any time.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A switch that tells its listener G each time it is turned on or off. */
public class Switch extends SwitchCompat {
    public OnSwitchChangeListener G;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Another setOnCheckedChangeListener call would replace this one and stop G from being
        // told.
        setOnCheckedChangeListener((button, isChecked) -> {
            if (G != null) {
                G.onCheckedChanged(isChecked);
            }
        });
    }
}
