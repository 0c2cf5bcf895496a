/*
 * Runs a GLSurfaceView inside a wallpaper engine so that ClockRenderer draws into the wallpaper
 * surface. ClockEngine is both the engine and the GL renderer. Its onCreate fills the renderer's
 * per-sprite arrays and starts the surface. The GL callbacks load the textures, set the projection
 * and draw every sprite on each frame, and visibility changes pause and resume the GL thread.
 * TEXTURE_SPRITES links each texture slot to the sprites that use it.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.welrovan.oreo.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.clockface.ClockRenderer;
import app.clockface.ClockSprite;

/**
 * The hypnotic clock live wallpaper: a GL surface on the wallpaper's own surface, where the
 * project's clock face, app.clockface.ClockRenderer, draws its 45 sprites at the current time,
 * each over its shadow. The clock's art is not in the tree: every texture is the placeholder
 * R.drawable.clock_face_part, tinted one colour a texture.
 */
public class Clock2WallpaperService extends WallpaperService {
    /** The sprites that draw each of ClockRenderer's 24 textures, as its draw calls bind them. */
    static final int[][] TEXTURE_SPRITES = {{0, 1, 27, 32, 42}, {2, 33, 38}, {6, 7, 13, 23}, {3, 35},
            {4, 5, 19, 29}, {21}, {10, 11, 15}, {8, 16}, {9, 22}, {14}, {18, 34}, {12}, {17}, {24}, {25},
            {26, 28, 37}, {30, 31}, {36}, {39}, {40}, {41}, {43}, {44}, {20}};

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine implements GLSurfaceView.Renderer {
        /**
         * The arrays are filled in onCreate before setRenderer, so the GL callbacks find them
         * ready.
         */
        public final ClockRenderer clock = new ClockRenderer();
        ClockSurface surface;

        /** A GLSurfaceView that renders into the wallpaper's surface instead of a window's. */
        final class ClockSurface extends GLSurfaceView {
            ClockSurface(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView creates its EGL surface from getHolder, so returning the engine's
                // holder makes it render into the wallpaper.
                return getSurfaceHolder();
            }

            /** Ends the GL thread. */
            void destroy() {
                // GLSurfaceView stops its rendering thread when it is detached from a window. This
                // view is never added to one, so the call is made directly.
                onDetachedFromWindow();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // 45 sprites, matching the offset and angle arrays below and the indices in
            // TEXTURE_SPRITES. textureIds gets one slot per row of that table, which is 24.
            clock.sprites = new ClockSprite[45];
            for (int i = 0; i < clock.sprites.length; i++) {
                clock.sprites[i] = new ClockSprite();
            }
            clock.textureIds = new int[TEXTURE_SPRITES.length];
            clock.offsetX = new float[45];
            clock.offsetY = new float[45];
            clock.angles = new float[45];
            clock.metrics = getResources().getDisplayMetrics();
            clock.realTime = true;
            // This is a first guess from the display; onSurfaceChanged corrects it with the real
            // surface size.
            clock.setLandscape(clock.metrics.widthPixels > clock.metrics.heightPixels);
            surface = new ClockSurface(Clock2WallpaperService.this);
            // GLSurfaceView requires setRenderer before setRenderMode. Continuous mode redraws as
            // fast as the GL thread allows, so the clock follows real time.
            surface.setRenderer(this);
            surface.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // onPause stops the GL thread's drawing while the wallpaper is hidden, and
                // onResume restarts it.
                surface.onResume();
            } else {
                surface.onPause();
            }
        }

        @Override
        public void onDestroy() {
            surface.destroy();
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Texture names are generated into textureIds before loadTexture fills slot i.
            gl.glGenTextures(clock.textureIds.length, clock.textureIds, 0);
            for (int i = 0; i < TEXTURE_SPRITES.length; i++) {
                clock.loadTexture(gl, Clock2WallpaperService.this, i, R.drawable.clock_face_part, TEXTURE_SPRITES[i]);
                // Hues step 15 degrees per texture, so the 24 textures span 0 to 345 without
                // repeats; texture 8 sits at 120, a green. Each sprite appears in exactly one row
                // of the table, so each sprite gets exactly one colour.
                int color = Color.HSVToColor(new float[]{i * 15f, 0.6f, 1f});
                for (int sprite : TEXTURE_SPRITES[i]) {
                    clock.setColor(sprite, Color.red(color), Color.green(color), Color.blue(color));
                }
            }
            gl.glEnable(GL10.GL_TEXTURE_2D);
            // Alpha blending lets the transparent parts of each texture show what was drawn below.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            clock.setLandscape(width > height);
            // One unit a pixel, the origin in the middle of the screen.
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // A 1080 by 1920 surface spans x from -540 to 540 and y from -960 to 960.
            gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -1000f, 1000f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Clears to the black set in onSurfaceCreated. The sprites are then visited in index
            // order, with two calls each.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            for (int i = 0; i < clock.sprites.length; i++) {
                clock.draw(gl, false, i);
                clock.updateAndDraw(gl, false, i);
            }
        }
    }
}
