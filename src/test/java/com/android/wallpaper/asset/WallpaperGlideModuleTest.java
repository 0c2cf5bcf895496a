/*
 * Checks that Glide, configured through the app's module, can load two kinds of input. The first
 * is an ImageSourceBase subclass that streams PNG bytes, decoded into a Bitmap. The second is raw
 * SVG bytes, returned as a PictureDrawable. Each test submits a request and polls isDone while
 * idling the main looper, with a 10-second cap, because Glide completes requests through the main
 * thread. Native graphics mode makes the PNG encoding and decoding produce real pixels.
 */
package com.android.wallpaper.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.image.ImageSourceBase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGlideModuleTest {

    /** An image source the app streams itself; Glide reaches it only through the module's loader. */
    static final class PngSource extends ImageSourceBase {
        /**
         * The bytes are kept and a new stream is made on each openStream, so every read starts at
         * the first byte.
         */
        final byte[] png;

        PngSource(byte[] png) {
            this.png = png;
        }

        @Override
        public int getOrientation() {
            return 1;
        }

        @Override
        public InputStream openStream() {
            return new ByteArrayInputStream(png);
        }
    }

    @Test
    public void glideLoadsAnImageSourceThroughTheManifestModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        // submit() without a size loads at the original size, so the width stays at 30.
        FutureTarget<Bitmap> target = Glide.with(context).asBitmap()
                .load(new PngSource(png.toByteArray())).submit();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!target.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // get() throws an ExecutionException if the load failed, instead of returning a bitmap.
        Bitmap loaded = target.get();
        assertEquals(30, loaded.getWidth());
        // (15,10) is the centre of the 30x20 image.
        assertEquals(Color.GREEN, loaded.getPixel(15, 10));
    }

    @Test
    public void glideDrawsAnSvgThroughTheModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] svg = ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"12\">"
                + "<rect width=\"24\" height=\"12\" fill=\"#ff0000\"/></svg>").getBytes("UTF-8");
        // Requesting PictureDrawable from a byte array needs a decoder or transcoder for SVG,
        // which this test expects the module to register.
        FutureTarget<android.graphics.drawable.PictureDrawable> target = Glide.with(context)
                .as(android.graphics.drawable.PictureDrawable.class).load(svg).submit();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!target.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        android.graphics.drawable.PictureDrawable drawn = target.get();
        // The intrinsic width comes from the SVG's width attribute of 24.
        assertEquals(24, drawn.getIntrinsicWidth());
    }
}
