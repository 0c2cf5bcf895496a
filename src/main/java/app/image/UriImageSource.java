/*
 * An image source over a content Uri. Streams come from the ContentResolver, the EXIF orientation
 * is read once and cached, region decodes are routed by MIME type, and loadInto shows a
 * center-cropped thumbnail through Glide. getOrientation reads through readExifData and
 * openStream, so a subclass that overrides openStream also changes where orientation is read from.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.i0_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.Objects;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.StateAnimatorHelper;

import ui.wallpaper.picker.WallpaperColorExtractor;

public class UriImageSource extends StreamableImageSource{
    /**
     * Static, so every instance shares this one worker thread.
     */
    public static final ExecutorService SOURCE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Null until readExifData succeeds; its b or c slot then holds the reader that getOrientation
     * uses.
     */
    public i0_2 exifHolder;
    /**
     * -1 means not yet read. Once set, the value is returned from then on, even if EXIF reading
     * later succeeds.
     */
    public int orientation = -1;
    public final Context context;
    public final Uri uri;
    public final RequestOptions options;

    public UriImageSource(Context context,Uri uri){
        // The shared center-crop options are created once, locked, and then reused by every
        // instance; changing them gives a copy.
      RequestOptions sharedConfig = RequestOptions.centerCropTransform();
      // Only the application context is kept, so the source holds no Activity.
      this.context = context.getApplicationContext();
      this.uri = uri;
        this.options=sharedConfig;
    }

    @Override
    public final void decodeRegion(Rect rect, int width, int height, boolean mirrored, BitmapCallback bitmapCallback){
        // The route depends on the MIME type from the ContentResolver. image/jpeg and image/png go
        // straight to the inherited region decode; any other type, or none (null), takes the
        // size-first path with a null activity.
        String type = this.context.getContentResolver().getType(this.uri);
        if(type == null || !type.equals("image/jpeg")){
            final String recheckedType = this.context.getContentResolver().getType(this.uri);
            if(recheckedType != null && recheckedType.equals("image/png")){
                super.decodeRegion(rect, width, height, mirrored, bitmapCallback);
            }else {
                // other formats: the size is requested first
                requestSize(null,new StateAnimatorHelper(this,bitmapCallback,rect));
            }
        }else{
           super.decodeRegion(rect, width, height, mirrored, bitmapCallback);
        }

    }

    // EXIF orientation, read once and cached; 1 when no EXIF data is available
    @Override
    public final int getOrientation(){
        if(this.orientation != -1){
            return this.orientation;
        }
        // A missing stream or an EXIF read error leaves the holder null. That counts as
        // orientation 1 and is cached like any other value.
        readExifData();
        if(this.exifHolder == null){
            Objects.toString(this.uri);
            this.orientation = 1;
        }else{
            ExifInterface exifInterface = (ExifInterface) this.exifHolder.c;
            if(exifInterface != null){
                this.orientation = exifInterface.getAttributeInt("Orientation", 1);
            }else{
                this.orientation = ((androidx.exifinterface.media.ExifInterface) this.exifHolder.b).getAttributeInt("Orientation", 1);
            }
        }
        return this.orientation;
    }

    @Override
    public InputStream openStream(){
        try{
            return this.context.getContentResolver().openInputStream(this.uri);
        }catch(FileNotFoundException ignored){
            return null;
        }
    }

    /**
     * A set holder returns early; a failed attempt leaves it null, so a later call tries again.
     * IOException is swallowed. Unchecked errors propagate after the stream is closed, with any
     * close failure attached as suppressed.
     */
    public final void readExifData(){
        if(this.exifHolder != null){
            return;
        }
        i0_2 exif;
        try{
            InputStream openStream = openStream();
            if(openStream != null){
                try{
                    exif = new i0_2(3,false);
                    // API 27 and above use the platform reader; older levels use the AndroidX
                    // reader. The holder starts as (3, false); the unused slot is cleared.
                    if(Build.VERSION.SDK_INT >= 27){
                        exif.c = new ExifInterface(openStream);
                        exif.b = null;
                    }else {
                        exif.b = new androidx.exifinterface.media.ExifInterface(openStream);
                        exif.c = null;
                    }
                    this.exifHolder = exif;
                }catch(Throwable error){
                    try{
                        openStream.close();
                    }catch(Throwable th){
                        error.addSuppressed(th);
                    }
                    throw error;
                }

            }
            if(openStream != null){
                openStream.close();
            }
        }catch(IOException ignored){
            Objects.toString(this.uri);
        }

    }

    public void loadInto(FragmentActivity fragmentActivity,ImageView imageView,int placeholderColor,WallpaperColorExtractor wallpaperColorExtractor){
        // The placeholder is a solid colour drawable; BitmapImageTarget shows the result and
        // refreshes the extractor's colours once a bitmap arrives.
        RequestBuilder<Bitmap> load = Glide.with(fragmentActivity).asBitmap().load(this.uri);
        ColorDrawable colorDrawable=new ColorDrawable(placeholderColor);
        load.apply(this.options.placeholder(colorDrawable)).into(new BitmapImageTarget(imageView,imageView,wallpaperColorExtractor));
    }
}
