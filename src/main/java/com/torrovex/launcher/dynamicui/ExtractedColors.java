/*
 * Samples the current wallpaper with androidx Palette into a four-slot colour array that getColor
 * reads. Until load succeeds, getColor returns the caller's default. watchWallpaper registers a
 * receiver that runs load again on every wallpaper change, and the caller must unregister the
 * receiver it returns.
 */
package com.torrovex.launcher.dynamicui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

/**
 * Colours taken from the current wallpaper: 0 dominant, 1 vibrant, 2 muted, 3 a readable text
 * colour over it.
 */
public class ExtractedColors {
    private final int[] mColors = new int[4];
    private boolean mLoaded;

    public void load(Context context) {
        Drawable wallpaper = WallpaperManager.getInstance(context).peekDrawable();
        // Only a bitmap wallpaper can be sampled; any other drawable, or none, marks the colours
        // unloaded, so getColor returns defaults rather than colours from an earlier wallpaper.
        if (!(wallpaper instanceof BitmapDrawable) || ((BitmapDrawable) wallpaper).getBitmap() == null) {
            mLoaded = false;
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
        Palette palette = Palette.from(bitmap).generate();
        mColors[0] = palette.getDominantColor(0xFF000000);
        // Vibrant and muted fall back to the dominant colour, which itself falls back to opaque
        // black, so every slot gets a value.
        mColors[1] = palette.getVibrantColor(mColors[0]);
        mColors[2] = palette.getMutedColor(mColors[0]);
        Palette.Swatch swatch = palette.getDominantSwatch();
        // OR-ing in 0xFF000000 makes the text colour fully opaque; with no dominant swatch the
        // text colour is opaque white.
        mColors[3] = swatch != null ? swatch.getBodyTextColor() | 0xFF000000 : 0xFFFFFFFF;
        mLoaded = true;
    }

    /** Reloads the colours whenever the wallpaper changes; returns the receiver to unregister. */
    public BroadcastReceiver watchWallpaper(Context context) {
        BroadcastReceiver receiver = new WallpaperChangedReceiver(this);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED),
                ContextCompat.RECEIVER_EXPORTED);
        return receiver;
    }

    static final class WallpaperChangedReceiver extends BroadcastReceiver {
        final ExtractedColors colors;

        WallpaperChangedReceiver(ExtractedColors colors) {
            this.colors = colors;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            colors.load(context);
        }
    }

    /**
     * An index outside 0..3, such as 4 or -1, gives defaultColor, just as the unloaded state does.
     */
    public int getColor(int index, int defaultColor) {
        return mLoaded && index >= 0 && index < mColors.length ? mColors[index] : defaultColor;
    }
}
