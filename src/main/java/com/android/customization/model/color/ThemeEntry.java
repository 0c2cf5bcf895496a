/*
 * Reads one JSON object into fields: source and style are taken out by their ColorOption keys, and
 * every key, those two included, is copied as text into colorMap.
 */
package com.android.customization.model.color;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One applied colour option as the launcher settings store it (one object of the color_cfg JSON):
 * its source, style and every stored value by key (overlay colours, fg/bg of custom colours).
 */
public final class ThemeEntry {
    public final String source;
    public final String style;
    public final Map<String, String> colorMap = new HashMap<>();

    public ThemeEntry(JSONObject json) {
        source = json.optString(ColorOption.OVERLAY_COLOR_SOURCE);
        style = json.optString(ColorOption.OVERLAY_THEME_STYLE);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns values that are not strings, such as numbers, into text.
            colorMap.put(key, json.optString(key));
        }
    }
}
