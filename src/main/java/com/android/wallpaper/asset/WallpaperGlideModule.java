package com.android.wallpaper.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.billingclient.api.p_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import app.glide.cache.DiskCacheFactory;
import app.glide.cache.MemoryCacheFactory;
import app.glide.cache.MemorySizeCalculator;

import app.glide.options.RequestOptionsImpl;

import java.io.InputStream;

import app.glide.decode.StreamDecoderFactory;

import app.image.AbstractImageDecoder;
import app.image.IconShapePrefs;
import app.image.ImageSourceBase;
import app.image.KeyedImageSource;
import app.image.LoaderFactory;
import app.image.ResourceFactory;

import app.glide.strategy.DownsampleStrategies;

import app.glide.transform.ImageTransforms;

import io.files.DecodeFormat;

import app.glide.module.GlideModuleConfig;

import app.glide.loader.DrawableDecoderFactory;

/**
 * Glide module that sets cache sizes and default decode options, and registers loaders for the
 * app's own image source types.
 */
public class WallpaperGlideModule implements GlideModuleConfig {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Disk cache is capped at 100 MiB: 100 * 1024 * 1024 = 104,857,600 bytes.
        builder.h = new DiskCacheFactory(context, 100L * 1024 * 1024);

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Sizes are counted in full screens of pixels. The bitmap pool holds two screens and the
        // memory cache holds 1.2.
        calculator.bitmapPoolScreens = 2.0f;
        calculator.memoryCacheScreens = 1.2f;
        builder.i = new MemoryCacheFactory(calculator);

        // Both options prefer ARGB_8888. This keeps full alpha and colour depth at four bytes per
        // pixel.
        RequestOptionsImpl requestOptions = (RequestOptionsImpl) new RequestOptionsImpl()
                .set(DownsampleStrategies.STRATEGY, DecodeFormat.PREFER_ARGB_8888)
                .set(ImageTransforms.TRANSFORM, DecodeFormat.PREFER_ARGB_8888);
        builder.l = new p_2(requestOptions, 4);
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.c(IconShapePrefs.class, Drawable.class, new DrawableDecoderFactory(1));
        registry.c(KeyedImageSource.class, InputStream.class, new LoaderFactory(1));
        registry.c(AbstractImageDecoder.class, Drawable.class, new LoaderFactory(0));
        registry.c(ImageSourceBase.class, InputStream.class, new StreamDecoderFactory(1));
        registry.d("legacy_append", Drawable.class, Drawable.class, new ResourceFactory(0));
    }
}
