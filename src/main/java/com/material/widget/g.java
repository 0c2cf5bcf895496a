package com.material.widget;

/** Told when a Switch is turned on or off. */
public interface g {
    void onCheckedChanged(boolean isChecked);
}
