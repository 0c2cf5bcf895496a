/*
 * Glide ResourceDecoder that wraps already-decoded data in a Resource. Kind 0 wraps a Drawable in
 * a DrawableResource; any other kind wraps a Bitmap in a BitmapResource. Width, height and options
 * are ignored.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class ResourceFactory implements ResourceDecoder<Object, Object> {
    // 0: drawables, otherwise bitmaps
    public final int kind;

    public ResourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return new DrawableResource(drawable);
            default:
                // BitmapResource.obtain returns null for a null bitmap.
                Bitmap bitmap = (Bitmap) obj;
                // The bitmap is not owned by a pool, so recycling it hands nothing back.
                return BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return true;
            default:
                // Both kinds accept everything, but a value of the wrong type throws
                // ClassCastException here instead of being declined.
                Bitmap bitmap = (Bitmap) obj;
                return true;
        }
    }
}
