/*
 * Checks that the auto wallpaper's next artwork tile moves the current photo on and that the
 * wallpaper renderer then draws the new photo. Two solid-colour photos are chosen in the gallery
 * database and the red one is made current. The tile's click starts a task queue service, and
 * running that service command is what advances the current id. The renderer is then refreshed
 * into a bitmap-backed surface holder so the drawn colour can be read back from a pixel.
 */
package com.welrovan.auto.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.sync.TaskQueueService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The auto wallpaper's "next artwork" tile moves the wallpaper on to the next chosen photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextArtworkTest {
    /**
     * Writes an 8 by 8 PNG filled with one colour to the cache directory and inserts its file uri
     * as a chosen photo, returning the id that the insert yields.
     */
    static long choose(Application app, GalleryDatabase db, String name, int color) throws Exception {
        // A photo without a local copy is read from the uri it was picked from.
        File picked = new File(app.getCacheDir(), name + ".png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return db.chosenPhotoDao().insert(Uri.fromFile(picked));
    }

    @Test
    public void tileAdvancesToTheNextPhotoWhichTheWallpaperDraws() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalleryDatabase db = GalleryDatabase.getInstance(app);
        long red = choose(app, db, "red", Color.RED);
        long blue = choose(app, db, "blue", Color.BLUE);
        // With red current, the next photo the tile moves to is expected to be blue.
        db.setCurrentId(red);

        // The tile only starts a service; the id does not change until that service's command runs
        // two lines below.
        Robolectric.buildService(NextArtworkTileService.class).create().get().onClick();
        Intent next = shadowOf(app).getNextStartedService();
        // The task queue service is created with the intent the tile started, and its command is
        // run with flags 0 and start id 1.
        Robolectric.buildService(TaskQueueService.class, next).create().startCommand(0, 1);
        assertEquals(blue, db.currentId());

        // A 20 by 40 bitmap stands for the wallpaper surface; GraphicsMode NATIVE makes real
        // drawing and pixel reads work.
        Bitmap screen = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        new MuzeiBlurRenderer(app, new BitmapHolder(screen)).refresh();
        // The centre pixel, at 10 by 20, must hold the blue photo's solid colour.
        assertEquals(Color.BLUE, screen.getPixel(10, 20));
    }

    /** A surface holder drawing into a bitmap, as the wallpaper's surface would. */
    static final class BitmapHolder implements SurfaceHolder {
        /**
         * Every canvas handed out draws straight into this bitmap.
         */
        final Bitmap target;

        BitmapHolder(Bitmap target) {
            this.target = target;
        }

        /**
         * Each lock returns a new Canvas over the target bitmap, so whatever the renderer draws
         * lands in the bitmap.
         */
        @Override public Canvas lockCanvas() { return new Canvas(target); }
        /**
         * The dirty rectangle is ignored and the whole bitmap is offered.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Nothing needs posting because the canvas has already written into the bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * The reported frame matches the bitmap's size, so the renderer sizes its output to the 20
         * by 40 target.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, target.getWidth(), target.getHeight()); }
        /**
         * No real Surface exists; this holder only supports drawing through lockCanvas.
         */
        @Override public Surface getSurface() { return null; }
    }
}
