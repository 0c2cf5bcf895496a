/*
 * Glide target that puts a loaded bitmap into an ImageView, then asks a WallpaperColorExtractor to
 * update its colours.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import ui.wallpaper.picker.WallpaperColorExtractor;

public final class BitmapImageTarget extends ImageViewTarget<Bitmap> {
    public final ImageView imageView;
    public final WallpaperColorExtractor callback;
    public BitmapImageTarget(ImageView targetView, ImageView imageView, WallpaperColorExtractor wallpaperColorExtractor){
        super(targetView);
        this.imageView = imageView;
        this.callback = wallpaperColorExtractor;
    }

    @Override
    protected final void setResource(Bitmap o){
        Bitmap bitmap = (Bitmap) o;
        this.imageView.setImageBitmap(bitmap);

        // ImageViewTarget also passes null when a load starts, fails or is cleared, so colours are
        // updated only for a real bitmap.
        if(bitmap!=null)
            this.callback.updateColors();
    }
}
