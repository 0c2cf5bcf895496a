package com.extra.preferencelib.preferences.colorpicker

import java.util.Locale

/**
 * Colour values as the colour preferences write them: "#AARRGGBB" or "#RRGGBB".
 */
object ColorPickerPreference {

    /**
     * Parses "#AARRGGBB", "#RRGGBB" or the same without "#"; six digits mean an opaque colour.
     * Anything else throws IllegalArgumentException.
     */
    @JvmStatic
    fun parseColorValue(value: String): Int {
        var digits = value.trim().removePrefix("#")
        if (digits.length == 6) {
            digits = "FF$digits"
        }
        if (digits.length != 8) {
            throw IllegalArgumentException("Not a colour: $value")
        }
        // NumberFormatException, thrown for a non-hex digit, is an IllegalArgumentException.
        return digits.uppercase(Locale.ROOT).toLong(16).toInt()
    }
}
