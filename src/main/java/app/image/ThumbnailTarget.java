/*
 * Glide target for BitmapBackedSource thumbnails. It shows the bitmap and stores it as the
 * source's cachedBitmap, so size and stream can come from it, then asks the extractor to update
 * colours.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import ui.wallpaper.picker.WallpaperColorExtractor;

public final class ThumbnailTarget extends ImageViewTarget<Bitmap> {
    public final BitmapBackedSource owner;
    public final ImageView imageView;
    public final WallpaperColorExtractor callback;

    public ThumbnailTarget(BitmapBackedSource bitmapBackedSource, ImageView targetView, ImageView imageView, WallpaperColorExtractor wallpaperColorExtractor){
        super(targetView);
        this.owner=bitmapBackedSource;
        this.imageView=imageView;
        this.callback=wallpaperColorExtractor;
    }

    @Override
    protected final void setResource(Bitmap o){
        Bitmap bitmap = (Bitmap) o;
        this.imageView.setImageBitmap(bitmap);
        // Null arrives when a load starts, fails or is cleared; the cache then keeps its last real
        // bitmap.
        if(bitmap != null){
            this.owner.cachedBitmap = bitmap;
            this.callback.updateColors();
        }
    }

}
