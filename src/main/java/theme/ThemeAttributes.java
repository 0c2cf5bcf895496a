/*
 * Resolves a colour attribute against a context's theme. The finally block returns the TypedArray
 * to the pool even when getColor throws.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Colours of the context's theme, looked up by attribute. */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** The colour the theme gives attr, or 0 when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
