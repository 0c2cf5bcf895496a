/*
 * A non-instantiable holder whose one getter returns RGBA_F16; @RequiresApi only makes lint check
 * callers, so each caller must test the SDK level itself before calling.
 */
package bitmap;

import android.graphics.Bitmap;

import androidx.annotation.RequiresApi;

/**
 * Bitmap configs that exist only from API 26, read behind a method of their own so that older
 * releases never resolve them (BitmapConfigUtil calls it only on 26+).
 */
public final class ConfigCompat {
    private ConfigCompat() {
    }

    /** The wide-gamut half-float config that transformations may keep besides ARGB_8888. */
    @RequiresApi(26)
    public static Bitmap.Config api26Config() {
        return Bitmap.Config.RGBA_F16;
    }
}
