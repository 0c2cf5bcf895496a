/*
 * Lays out one swatch view per colour in a grid and sends a tap on any of them to the dialog held
 * in pickerDialog. That field must be set before the first tap, because each click reads it when
 * the tap happens.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import colorpicker.ColorPickerDialog;

/**
 * The preset colours of a ColorPickerDialog as a grid of swatches; a tap picks that colour. Its
 * custom-colour action (SidebarClickListener kind 2) opens the full picker of pickerDialog.
 */
public class ColorPickerPalette extends GridLayout {
    public ColorPickerDialog pickerDialog;

    public ColorPickerPalette(Context context) {
        this(context, null);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One swatch per colour, the selected one checked. */
    public void setColors(int[] colors, int selectedColor) {
        // Clears the old swatches first, so a repeated call replaces the grid instead of adding to
        // it.
        removeAllViews();
        // Converts 48 dp to pixels, for example 96 px at density 2.0. Width and height are equal,
        // so each swatch stays square and its circle round.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            ColorPickerSwatch swatch = new ColorPickerSwatch(getContext());
            swatch.setColor(color);
            // Only exact matches with selectedColor are ringed, so duplicate entries of that
            // colour are all checked.
            swatch.setChecked(color == selectedColor);
            // Captures this swatch's own colour, while pickerDialog is looked up only when the tap
            // happens.
            swatch.setOnClickListener(v -> pickerDialog.onColorSelected(color));
            addView(swatch, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }
}
