/*
 * Runs the space wallpaper as a libGDX game. create builds an orthographic camera centred on a
 * width-by-height world, a fill viewport over it, one SpriteBatch, and the StarfieldScreen that
 * does the drawing. Each frame updates the camera, clears to opaque black, and lets Game render
 * the current screen. A resize goes to the screen first, then to the viewport and the camera
 * centre.
 */
package app.livewallpaper2;

import android.opengl.GLES20;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

/**
 * Width and height must be set before create() runs, since the camera and viewport are sized from them.
 */
public final class SpaceWallpaperGame extends Game {
    public SpriteBatch batch;
    public OrthographicCamera camera;
    public int height;
    public SpaceWallpaperServices services;
    public FillViewport viewport;
    public int width;

    @Override
    public final void render() {
        camera.update();
        Gdx.gl.getClass();
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.getClass();
        GLES20.glClear(16384);
        // Game.render hands the frame to the current screen, which draws through this game's batch
        // and camera.
        super.render();
    }

    @Override
    public final void create() {
        this.camera = new OrthographicCamera();
        int w = this.width;
        int h = this.height;
        this.camera.up.set(0.0f, 1.0f, 0.0f);
        this.camera.direction.set(0.0f, 0.0f, -1.0f);
        // With zoom 1, a 1080x1920 size puts the camera at (540, 960), the world centre.
        this.camera.position.set(this.camera.zoom * ((float) w) / 2.0f, this.camera.zoom * ((float) h) / 2.0f, 0.0f);
        this.camera.viewportWidth = (float) w;
        this.camera.viewportHeight = (float) h;
        this.camera.update();
        this.viewport = new FillViewport((float) w, (float) h, this.camera);
        // apply(true) sets the camera viewport to the world size, so the next line centres it at
        // half the world again.
        this.viewport.apply(true);
        this.camera.position.set(this.camera.viewportWidth * 0.5f, this.camera.viewportHeight * 0.5f, 0.0f);
        this.batch = new SpriteBatch();
        // The screen's constructor reads width and height to centre its emitter, so both must be
        // set first.
        this.screen = new StarfieldScreen(this.services, this);
        StarfieldScreen screen = (StarfieldScreen) this.screen;
        screen.initSizes();
        int i = Gdx.graphics.getWidth();
        screen.initSizes();
    }

    @Override
    public final void dispose() {
        this.batch.dispose();
    }

    @Override
    public final void resize(int newWidth, int newHeight) {
        super.resize(newWidth, newHeight);
        // With false, the camera is not moved; the next line re-centres it from the viewport size
        // this update just set.
        this.viewport.update(newWidth, newHeight, false);
        this.camera.position.set(this.camera.viewportWidth * 0.5f, this.camera.viewportHeight * 0.5f, 0.0f);
    }
}
