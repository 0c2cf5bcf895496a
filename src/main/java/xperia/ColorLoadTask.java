/*
 * A libGDX listener that draws a full-screen background texture and then a stack of translucent
 * sine-wave bands over it. create builds the camera, batch, shape renderer and texture, and turns
 * the ColorManager's ARGB ints into band colours. render advances the time and redraws everything
 * each frame. resize keeps the camera matching the screen, and dispose frees the GL objects that
 * create made.
 */
package xperia;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wave live wallpaper: the background picture of its ColorManager, covered by the manager's
 * wave bands rolling across the lower part of the screen.
 */
public final class ColorLoadTask implements ApplicationListener {
    /**
     * Columns per band; each column is two triangles whose top edge is a straight line between
     * neighbouring wave samples.
     */
    static final int SEGMENTS = 48;

    public final AndroidLiveWallpaperService service;
    public final ColorManager colorManager;
    SpriteBatch batch;
    ShapeRenderer shapes;
    OrthographicCamera camera;
    Texture background;
    Color[] bandColors;
    float time;

    public ColorLoadTask(AndroidLiveWallpaperService service, ColorManager colorManager) {
        this.service = service;
        this.colorManager = colorManager;
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        batch = new SpriteBatch();
        shapes = new ShapeRenderer();
        if (colorManager.hasBackground()) {
            background = new Texture(Gdx.files.absolute(colorManager.backgroundPath));
        }
        int[] colors = colorManager.loadColors();
        bandColors = new Color[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Color color = new Color();
            Color.argb8888ToColor(color, colors[i]);
            bandColors[i] = color;
        }
        // Sizes the camera before the first render.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        // A y-up projection in screen pixels with the origin at the bottom left, so band heights
        // are measured up from the bottom edge.
        camera.setToOrtho(false, width, height);
        camera.update();
    }

    /** Height of band i at x (0..1) and time t, in screen pixels. */
    static float waveHeight(int band, int bands, float x, float t, float screenHeight) {
        // Back bands sit higher. With 3 bands on a 1000-pixel screen, band 0 has base
        // 1000*(0.18+0.22*3/3)=400 and band 2 has 1000*(0.18+0.22/3)≈253.
        float base = screenHeight * (0.18f + 0.22f * (bands - band) / (float) bands);
        // Odd bands swing twice as far: 25 pixels for even bands and 50 for odd ones on a
        // 1000-pixel screen.
        float amplitude = screenHeight * 0.025f * (1 + band % 2);
        float phase = band * 1.3f;
        // Later bands have more cycles across the width (1.2 for band 0, 1.5 for band 1) and move
        // faster; the phase offset keeps them from peaking together.
        return base + amplitude * (float) Math.sin(2 * Math.PI * (x * (1.2f + 0.3f * band)) + t * (0.8f + 0.25f * band) + phase);
    }

    @Override
    public void render() {
        // time grows with real frame time, so the wave speed does not depend on the frame rate.
        time += Gdx.graphics.getDeltaTime();
        float width = camera.viewportWidth;
        float height = camera.viewportHeight;
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        // Without a background, the black clear shows behind the bands.
        if (background != null) {
            batch.begin();
            batch.draw(background, 0, 0, width, height);
            batch.end();
        }
        // Blending is on only for the shapes, so each band's alpha lets earlier bands show
        // through. Bands are drawn in index order, so later ones cover earlier ones.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.setProjectionMatrix(camera.combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        for (int band = 0; band < bandColors.length; band++) {
            shapes.setColor(bandColors[band]);
            for (int s = 0; s < SEGMENTS; s++) {
                float x0 = width * s / SEGMENTS;
                float x1 = width * (s + 1) / SEGMENTS;
                float y0 = waveHeight(band, bandColors.length, s / (float) SEGMENTS, time, height);
                float y1 = waveHeight(band, bandColors.length, (s + 1) / (float) SEGMENTS, time, height);
                // Two triangles fill the quad from the bottom edge up to the wave samples y0 and
                // y1.
                shapes.triangle(x0, 0, x1, 0, x1, y1);
                shapes.triangle(x0, 0, x1, y1, x0, y0);
            }
        }
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
        shapes.dispose();
        if (background != null) {
            background.dispose();
        }
    }
}
