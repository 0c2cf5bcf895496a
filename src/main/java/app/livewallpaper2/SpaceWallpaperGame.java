package app.livewallpaper2;

import android.opengl.GLES20;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

/**
 * Width and height must be set before b() runs, since the camera and viewport are sized from them.
 */
public final class SpaceWallpaperGame extends Game {
    public SpriteBatch batch;
    public OrthographicCamera camera;
    public int height;
    public SpaceWallpaperServices services;
    public FillViewport viewport;
    public int width;

    @Override
    public final void D() {
        camera.c();
        Gdx.f.getClass();
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.f.getClass();
        // 16384 is GL_COLOR_BUFFER_BIT; opaque black is cleared before the base class draws.
        GLES20.glClear(16384);
        super.D();
    }

    @Override
    public final void b() {
        this.camera = new OrthographicCamera();
        int w = this.width;
        int h = this.height;
        this.camera.c.e(0.0f, 1.0f, 0.0f);
        this.camera.b.e(0.0f, 0.0f, -1.0f);
        // Centres the camera on half the world size scaled by camera.m, e.g. 1080x1920 gives
        // 540,960 when m is 1.
        this.camera.a.e(this.camera.m * ((float) w) / 2.0f, this.camera.m * ((float) h) / 2.0f, 0.0f);
        this.camera.j = (float) w;
        this.camera.k = (float) h;
        this.camera.c();
        this.viewport = new FillViewport(Scaling.b, (float) w, (float) h, this.camera);
        this.viewport.a(true);
        // Re-centres on the world's middle once the viewport exists.
        this.camera.a.e(this.camera.j * 0.5f, this.camera.k * 0.5f, 0.0f);
        this.batch = new SpriteBatch();
        // The screen is built only after the batch, camera and viewport exist.
        this.a = new StarfieldScreen(this.services, this);
        StarfieldScreen screen = (StarfieldScreen) this.a;
        screen.initSizes();
        int i = Gdx.b.b_3;
        screen.initSizes();
    }

    @Override
    public final void dispose() {
        this.batch.dispose();
    }

    @Override
    public final void y(int newWidth, int newHeight) {
        super.y(newWidth, newHeight);
        this.viewport.b(newWidth, newHeight, false);
        // After each resize the camera is moved back to the world's middle.
        this.camera.a.e(this.camera.j * 0.5f, this.camera.k * 0.5f, 0.0f);
    }
}
