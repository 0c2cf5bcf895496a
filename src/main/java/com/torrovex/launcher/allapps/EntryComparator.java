/*
 * Sorts map entries by descending Double value: values 0.2, 0.9 and 0.5 come out as 0.9, 0.5, 0.2.
 */
package com.torrovex.launcher.allapps;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their Double value, highest first (kind 1: the wallpaper colours by
 * score).
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Comparing second with first reverses the natural order. Every entry's value must be a
        // Double, or the cast throws ClassCastException.
        return Double.compare((Double) ((Map.Entry) second).getValue(), (Double) ((Map.Entry) first).getValue());
    }
}
