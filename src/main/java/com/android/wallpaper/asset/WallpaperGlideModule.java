package com.android.wallpaper.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;
import com.lib.request.image.svg.SvgDecoder;
import com.lib.request.image.svg.SvgDrawableTranscoder;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import app.glide.decode.StreamDecoderFactory;

import app.image.AbstractImageDecoder;
import app.image.ImageSourceBase;
import app.image.KeyedImageSource;
import app.image.LoaderFactory;
import app.image.ResourceFactory;

/**
 * Glide module that sets cache sizes and default decode options, and registers loaders for the
 * app's own image source types. Glide finds it through its GlideModule meta-data in the manifest.
 */
public class WallpaperGlideModule implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Disk cache is capped at 100 MiB: 100 * 1024 * 1024 = 104,857,600 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100L * 1024 * 1024));

        MemorySizeCalculator.Builder calculator = new MemorySizeCalculator.Builder(context);
        // Sizes are counted in full screens of pixels. The bitmap pool holds two screens and the
        // memory cache holds 1.2.
        calculator.setBitmapPoolScreens(2.0f);
        calculator.setMemoryCacheScreens(1.2f);
        builder.setMemorySizeCalculator(calculator);

        // Both options prefer ARGB_8888. This keeps full alpha and colour depth at four bytes per
        // pixel.
        RequestOptions requestOptions = new RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // The first commit also named a loader from app.image.IconShapePrefs to Drawable through
        // app.glide.loader.DrawableDecoderFactory(1); IconShapePrefs is a static helper with no
        // instances to load and that factory is in no file, so that registration is left out.
        registry.append(KeyedImageSource.class, InputStream.class, new LoaderFactory(1));
        registry.append(AbstractImageDecoder.class, Drawable.class, new LoaderFactory(0));
        registry.append(ImageSourceBase.class, InputStream.class, new StreamDecoderFactory(1));
        registry.append("legacy_append", Drawable.class, Drawable.class, (ResourceDecoder) new ResourceFactory(0));
        // SVG images (the request library's previews) decode to an SVG and draw as a PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
