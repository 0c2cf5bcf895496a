package app.freestyle.support;

import android.graphics.Bitmap;

/** A slot icon of a free-style style, cached per app in PathThemeStyleHelper.iconCache. */
public final class ClockCallback {
    /** Null until ShapeIconLoadTask has made the icon. */
    public volatile Bitmap bitmap;
}
