/*
 * Stand-in for the renderers of the gradient, bezier clock and particle live wallpapers, whose
 * drawing code is not part of this project: a plain Canvas wallpaper that shows
 * the background picture stored for it under "live_wallpaper_shared_preferences" (relative paths
 * are taken from the store's folder, see storageFile), scaled to cover the screen, or, with no
 * picture, a slowly turning colour gradient; the clock one writes the time over it.
 */
package com.welrovan.theme.store.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Date;

/**
 * Each subclass supplies the prefs key of its picture and says whether a clock is drawn.
 * onCreateEngine gives every wallpaper instance its own PictureEngine, which owns the loaded
 * bitmap and the redraw loop.
 */
public abstract class PictureWallpaperService extends WallpaperService {
    /**
     * A stored live-wallpaper path as a file: relative paths are under the folder where the store
     * keeps its downloads, the app's external files folder (its files folder without one), as
     * KKStoreTabHostActivity.storagePath.
     */
    public static File storageFile(Context context, String path) {
        File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        // A path that starts with a slash is used as it is. Any other path, such as themes/bg.jpg,
        // resolves under the root chosen above.
        return path.startsWith("/") ? new File(path) : new File(root, path);
    }

    /** The prefs key of the background picture's path; null for none. */
    protected abstract String pictureKey();

    /**
     * Subclasses that draw the time override this. Doing so also turns on the once-a-second redraw
     * for a still picture.
     */
    protected boolean showsClock() {
        return false;
    }

    @Override
    public Engine onCreateEngine() {
        return new PictureEngine();
    }

    class PictureEngine extends Engine {
        /**
         * Frames are drawn on the main thread through this handler. Because redraw is a single
         * instance, removeCallbacks cancels exactly the pending frame.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final Runnable redraw = this::draw;
        Bitmap picture;
        boolean visible;

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            visible = isVisible;
            if (isVisible) {
                // The picture is reloaded each time the wallpaper becomes visible, so a path
                // changed in the prefs shows on the next appearance.
                loadPicture();
                draw();
            } else {
                handler.removeCallbacks(redraw);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(redraw);
            super.onSurfaceDestroyed(holder);
        }

        void loadPicture() {
            String key = pictureKey();
            // Multi-process mode makes the prefs read again what another process has written.
            String path = key == null ? null : getApplicationContext()
                    .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                    .getString(key, null);
            // The picture is cleared first, and decodeFile returns null for a missing or
            // unreadable file, so either leaves the engine drawing the gradient.
            picture = null;
            if (path != null && !path.isEmpty()) {
                File file = storageFile(getApplicationContext(), path);
                picture = BitmapFactory.decodeFile(file.getPath());
            }
        }

        void draw() {
            // Dropping any queued frame first means direct calls and the loop never leave more
            // than one redraw pending.
            handler.removeCallbacks(redraw);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null, for instance when the surface is not ready. The
                // frame is then skipped, but the loop below still reschedules.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawFrame(canvas);
                }
            } finally {
                // The canvas is unlocked in the finally, so it is posted even if drawFrame throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // A still picture without a clock is drawn once, and again only on visibility or
            // surface changes.
            if (visible && (picture == null || showsClock())) {
                // The gradient turns a little every 100 ms; a clock needs one frame a second.
                handler.postDelayed(redraw, picture == null ? 100 : 1000);
            }
        }

        void drawFrame(Canvas canvas) {
            int width = canvas.getWidth(), height = canvas.getHeight();
            paint.setShader(null);
            if (picture != null) {
                // This is a centre-crop: the larger ratio makes the picture cover both dimensions.
                // A 1000 by 1000 picture on a 1080 by 1920 screen scales by 1.92 to 1920 by 1920,
                // placed at left -420 and top 0, so the sides are cut off.
                float scale = Math.max(width / (float) picture.getWidth(), height / (float) picture.getHeight());
                int w = Math.round(picture.getWidth() * scale), h = Math.round(picture.getHeight() * scale);
                int left = (width - w) / 2, top = (height - h) / 2;
                // Black fills any pixel that the rounded bitmap rectangle misses.
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(picture, null, new Rect(left, top, left + w, top + h), paint);
            } else {
                // One full turn of the colour wheel a minute.
                float hue = (System.currentTimeMillis() % 60000L) * 360f / 60000f;
                int from = Color.HSVToColor(new float[]{hue, 0.7f, 0.9f});
                // The second colour sits 120 degrees further round the wheel and is darker. At 15
                // s past the minute the hue is 90, so the gradient runs from hue 90 to hue 210,
                // top-left to bottom-right.
                int to = Color.HSVToColor(new float[]{(hue + 120f) % 360f, 0.7f, 0.6f});
                paint.setShader(new LinearGradient(0, 0, width, height, from, to, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, width, height, paint);
                // The shader is cleared again so the clock text below is drawn in plain white
                // rather than with the gradient.
                paint.setShader(null);
            }
            if (showsClock()) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                // The text scales with the surface: a 1080 px wide screen gives 216 px digits,
                // centred a third of the way down.
                paint.setTextSize(width / 5f);
                paint.setShadowLayer(8f, 0f, 2f, Color.BLACK);
                // The time format follows the device's 12- or 24-hour setting.
                String time = DateFormat.getTimeFormat(getApplicationContext()).format(new Date());
                canvas.drawText(time, width / 2f, height / 3f, paint);
                // Clearing the shadow keeps it from carrying over into the next frame's drawing.
                paint.clearShadowLayer();
            }
        }
    }
}
