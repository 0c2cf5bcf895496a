/*
 * Single callback that Switch calls with the new checked value on every change.
 */
package com.material.widget;

/** Told when a Switch is turned on or off. */
public interface OnSwitchChangeListener {
    void onCheckedChanged(boolean isChecked);
}
