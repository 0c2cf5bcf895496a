package ripple;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.sidebar.ActionReceiver;
import com.welrovan.theme.store.livewallpaper.PictureWallpaperService;

/**
 * The water ripple live wallpaper: the background picture drawn with ripples that spread over the
 * parts the mask picture marks as water (bright, opaque mask pixels; no mask means all water).
 * Drops fall at random spots of the water and where the screen is touched. Both pictures are
 * read from the paths stored under "live_wallpaper_shared_preferences"; relative paths are taken
 * from the store's folder (PictureWallpaperService.storageFile). An "action_change_wave_wallpaper"
 * broadcast (handled by ActionReceiver kind 2) stores new paths here and sets
 * {@link #wallpaperChanged}, and the next frame reloads the pictures.
 */
public class WaterRippleWallpaper extends ApplicationAdapter {
    /** Screen pixels per ripple cell at requirePixelCount 1. */
    static final int CELL = 12;
    /** Share of a wave's height kept from one step to the next. */
    static final float DAMPING = 0.96f;
    /** Pixels the picture is shifted per unit of height difference between neighbouring cells. */
    static final float REFRACTION = 0.4f;
    /** Seconds between two random drops. */
    static final float DROP_INTERVAL = 0.6f;

    public final AndroidLiveWallpaperService service;
    public final Context context;
    public ActionReceiver receiver;
    public volatile boolean wallpaperChanged;
    public volatile String backgroundPath;
    public volatile String maskPath;
    /** Cell size multiplier: 2 on screens wider than 1080 px, so the cell count stays about the same. */
    public final int requirePixelCount;

    SpriteBatch batch;
    Texture background;
    int cols;
    int rows;
    int cellSize;
    float[] current;
    float[] previous;
    boolean[] water;
    float sinceDrop;

    public WaterRippleWallpaper(AndroidLiveWallpaperService service, int requirePixelCount) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.requirePixelCount = requirePixelCount;
        SharedPreferences prefs = context.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        backgroundPath = prefs.getString("water_ripple_wallpaper_background_path", "");
        maskPath = prefs.getString("water_ripple_wallpaper_mask_path", "");
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                drop(x, Gdx.graphics.getHeight() - y, 256f);
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                drop(x, Gdx.graphics.getHeight() - y, 128f);
                return true;
            }
        });
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        cellSize = CELL * Math.max(1, requirePixelCount);
        cols = Math.max(3, width / cellSize + 1);
        rows = Math.max(3, height / cellSize + 1);
        current = new float[cols * rows];
        previous = new float[cols * rows];
        loadPictures();
    }

    /** (Re)loads the background texture and the water cells from the stored paths. */
    void loadPictures() {
        if (background != null) {
            background.dispose();
            background = null;
        }
        try {
            if (backgroundPath != null && !backgroundPath.isEmpty()) {
                background = new Texture(Gdx.files.absolute(resolve(backgroundPath)));
            }
        } catch (Exception e) {
            Gdx.app.error("WaterRipple", "background " + backgroundPath, e);
        }
        water = new boolean[cols * rows];
        Pixmap mask = null;
        try {
            if (maskPath != null && !maskPath.isEmpty()) {
                mask = new Pixmap(Gdx.files.absolute(resolve(maskPath)));
            }
        } catch (Exception e) {
            Gdx.app.error("WaterRipple", "mask " + maskPath, e);
        }
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                boolean isWater = true;
                if (mask != null) {
                    // Mask row 0 is the top of the picture; cell row 0 is the bottom of the screen.
                    int mx = Math.min(mask.getWidth() - 1, i * mask.getWidth() / cols);
                    int my = Math.min(mask.getHeight() - 1, (rows - 1 - j) * mask.getHeight() / rows);
                    int rgba = mask.getPixel(mx, my);
                    float r = ((rgba >>> 24) & 0xff) / 255f, g = ((rgba >>> 16) & 0xff) / 255f,
                            b = ((rgba >>> 8) & 0xff) / 255f, a = (rgba & 0xff) / 255f;
                    isWater = a > 0.5f && (r + g + b) / 3f > 0.5f;
                }
                water[j * cols + i] = isWater;
            }
        }
        if (mask != null) {
            mask.dispose();
        }
    }

    String resolve(String path) {
        return PictureWallpaperService.storageFile(context, path).getPath();
    }

    /** Pushes the water down at screen point (x, y up from the bottom) if it is water there. */
    void drop(float x, float y, float strength) {
        if (current == null) {
            return;
        }
        int i = (int) (x / cellSize), j = (int) (y / cellSize);
        if (i <= 0 || j <= 0 || i >= cols - 1 || j >= rows - 1 || !water[j * cols + i]) {
            return;
        }
        previous[j * cols + i] -= strength;
    }

    /** One wave step: each cell moves toward its neighbours' mean, and land stays flat. */
    void step() {
        float[] next = previous;
        for (int j = 1; j < rows - 1; j++) {
            for (int i = 1; i < cols - 1; i++) {
                int k = j * cols + i;
                if (!water[k]) {
                    next[k] = 0;
                    continue;
                }
                float v = (current[k - 1] + current[k + 1] + current[k - cols] + current[k + cols]) / 2f - next[k];
                next[k] = v * DAMPING;
            }
        }
        previous = current;
        current = next;
    }

    @Override
    public void render() {
        if (wallpaperChanged) {
            wallpaperChanged = false;
            loadPictures();
        }
        float delta = Gdx.graphics.getDeltaTime();
        sinceDrop += delta;
        if (sinceDrop >= DROP_INTERVAL) {
            sinceDrop = 0;
            drop(MathUtils.random(Gdx.graphics.getWidth()), MathUtils.random(Gdx.graphics.getHeight()), 160f);
        }
        step();

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (background == null) {
            return;
        }
        float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        batch.begin();
        batch.draw(background, 0, 0, width, height);
        float cellU = cellSize / width, cellV = cellSize / height;
        for (int j = 1; j < rows - 1; j++) {
            for (int i = 1; i < cols - 1; i++) {
                int k = j * cols + i;
                float dx = current[k - 1] - current[k + 1];
                float dy = current[k - cols] - current[k + cols];
                if (Math.abs(dx) + Math.abs(dy) < 0.5f) {
                    continue;
                }
                // The cell shows the picture shifted by the slope of the water, as light bends.
                float x = i * cellSize, y = j * cellSize;
                float u = (x + dx * REFRACTION) / width;
                float v = 1f - (y + dy * REFRACTION) / height;
                batch.draw(background, x, y, cellSize, cellSize, u, v, u + cellU, v - cellV);
            }
        }
        batch.end();
    }

    @Override
    public void dispose() {
        if (background != null) {
            background.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
    }
}
