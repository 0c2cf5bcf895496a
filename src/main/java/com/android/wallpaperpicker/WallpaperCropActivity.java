package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image the way it would sit on the home screen (scaled to cover the screen) and sets
 * that visible part as the wallpaper.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    private static final String TAG = "WallpaperCropActivity";
    static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** The strip of wallpapers to choose from; hidden while one is cropped. */
    public View wallpaperStrip;
    /** The view the crop image is shown in. */
    public ImageView cropView;
    public Bitmap cropBitmap;
    /** How much the crop image is scaled to cover the view. */
    public float wallpaperScale = 1f;
    /** Left edge of the visible part, in image pixels. */
    public float cropLeft;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads uri into cropView, scaled to cover it and centred (or left-aligned when moveToLeft),
     * then runs onLoaded on the main thread.
     */
    public void setCropImage(Uri uri, Runnable onLoaded, boolean moveToLeft) {
        final int maxSide = 2 * Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        LOADER.execute(() -> {
            Bitmap bitmap = decode(uri, maxSide);
            mainHandler.post(() -> {
                if (isFinishing() || bitmap == null) {
                    onCropImageFailed();
                    return;
                }
                cropBitmap = bitmap;
                cropView.setImageBitmap(bitmap);
                cropView.post(() -> {
                    layoutCrop(moveToLeft);
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                });
            });
        });
    }

    /** The image could not be read; subclasses put their screen back. */
    protected void onCropImageFailed() {
    }

    void layoutCrop(boolean moveToLeft) {
        int viewWidth = Math.max(1, cropView.getWidth());
        int viewHeight = Math.max(1, cropView.getHeight());
        wallpaperScale = Math.max(viewWidth / (float) cropBitmap.getWidth(), viewHeight / (float) cropBitmap.getHeight());
        float visibleWidth = viewWidth / wallpaperScale;
        float visibleHeight = viewHeight / wallpaperScale;
        cropLeft = moveToLeft ? 0 : (cropBitmap.getWidth() - visibleWidth) / 2f;
        float top = (cropBitmap.getHeight() - visibleHeight) / 2f;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-cropLeft, -top);
        matrix.postScale(wallpaperScale, wallpaperScale);
        cropView.setScaleType(ImageView.ScaleType.MATRIX);
        cropView.setImageMatrix(matrix);
    }

    /** The part of the crop image that the view shows. */
    public Bitmap getCroppedBitmap() {
        int viewWidth = Math.max(1, cropView.getWidth());
        int viewHeight = Math.max(1, cropView.getHeight());
        int width = Math.min(cropBitmap.getWidth(), Math.round(viewWidth / wallpaperScale));
        int height = Math.min(cropBitmap.getHeight(), Math.round(viewHeight / wallpaperScale));
        int left = Math.max(0, Math.min(Math.round(cropLeft), cropBitmap.getWidth() - width));
        int top = Math.max(0, (cropBitmap.getHeight() - height) / 2);
        return Bitmap.createBitmap(cropBitmap, left, top, width, height);
    }

    /** Sets the visible part as the wallpaper, off the main thread, then runs done on it. */
    public void applyCrop(Runnable done) {
        final Bitmap cropped = getCroppedBitmap();
        LOADER.execute(() -> {
            try {
                WallpaperManager.getInstance(getApplicationContext()).setBitmap(cropped);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "setting the wallpaper failed", e);
            }
            mainHandler.post(done);
        });
    }

    Bitmap decode(Uri uri, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxSide
                    || bounds.outHeight / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "reading " + uri + " failed", e);
            return null;
        }
    }
}
