/*
 * Compares themes by themeFileLastModified with the arguments swapped, which gives descending
 * order; Long.compare avoids the overflow that subtracting could cause.
 */
package app.sort;

import java.util.Comparator;

import app.bean.ThemeDataBean;

/**
 * Orders the store's themes; kind 3 puts the most recently downloaded theme first (by the time
 * its folder was last modified).
 */
public final class ThemeComparator implements Comparator<Object> {
    public final int kind;

    public ThemeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Example: a at 100 and b at 200 give 1, so a sorts after b. Both arguments must be
        // ThemeDataBean, or the casts throw.
        return Long.compare(((ThemeDataBean) b).themeFileLastModified, ((ThemeDataBean) a).themeFileLastModified);
    }
}
