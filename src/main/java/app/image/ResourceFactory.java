package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapResource;
import app.core.Resource;
import io.files.Options;
import app.load.ResourceConverter;

/**
 * Wraps decoded drawables or bitmaps in resources. The input must match kind, or the cast throws
 * ClassCastException.
 */
public final class ResourceFactory implements ResourceConverter {
    // 0: drawables, otherwise bitmaps
    public final int kind;

    public ResourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource convert(Object obj, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return new DrawableResource(drawable);
            default:
                Bitmap bitmap = (Bitmap) obj;
                return new BitmapResource(bitmap);
        }
    }

    /**
     * Accepts every input of the kind's type; any other type throws instead of returning false.
     */
    @Override
    public final boolean handles(Object obj, Options options) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return true;
            default:
                Bitmap bitmap = (Bitmap) obj;
                return true;
        }
    }
}
