/*
 * A UriImageSource that keeps the bitmap its thumbnail load produced, then answers size and stream
 * requests from that bitmap instead of the Uri. ThumbnailTarget stores the bitmap in cachedBitmap
 * when Glide delivers it, so nothing is cached until a loadInto call has completed.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.RequestOptions;

import ui.wallpaper.picker.WallpaperColorExtractor;

public final class BitmapBackedSource extends UriImageSource {
    public Bitmap cachedBitmap;

    public BitmapBackedSource(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public final Point getSize() {
        // A size already cached on the source comes first. Next come the loaded bitmap's
        // dimensions, which are then cached. Last comes the Uri-based size.
        if (this.size != null) {
            return this.size;
        }
        if (this.cachedBitmap != null) {
            this.size = new Point(this.cachedBitmap.getWidth(), this.cachedBitmap.getHeight());
            return this.size;
        }
        return super.getSize();
    }

    // re-encodes the cached bitmap as JPEG; null until a bitmap has been loaded
    @Override
    public final InputStream openStream() {
        if (this.cachedBitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Each call compresses the whole bitmap again at quality 100 into memory; JPEG keeps
            // no alpha channel.
            this.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        }
        return null;
    }

    @Override
    public final void loadInto(FragmentActivity fragmentActivity,ImageView imageView,int placeholderColor,WallpaperColorExtractor wallpaperColorExtractor){
        // applyDefaultRequestOptions changes the defaults of the activity's RequestManager, so the
        // 30000 ms HTTP timeout applies to this load and to later loads through it.
        RequestBuilder<Bitmap> load= Glide.with(fragmentActivity).applyDefaultRequestOptions(new RequestOptions().set(HttpGlideUrlLoader.TIMEOUT,30000)).asBitmap().load(this.uri);
        ColorDrawable colorDrawable=new ColorDrawable(placeholderColor);
        load.apply(this.options.placeholder(colorDrawable)).into(new ThumbnailTarget(this,imageView,imageView,wallpaperColorExtractor));
    }

}
