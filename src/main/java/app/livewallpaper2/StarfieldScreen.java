/*
 * Draws the wallpaper scene: image layers loaded from a directory named in shared preferences,
 * each shifted against device tilt in proportion to its depth, with a star particle effect drawn
 * over them. The constructor records the current accelerometer reading as the rest tilt. It then
 * loads the layers in sorted file order and starts a continuous emitter at the centre of the game
 * size. render compares live accelerometer values with the rest reading in topLeft and draws
 * through the game's batch and camera, so the game's create must have built them first.
 */
package app.livewallpaper2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

import app.livewallpaper.SortComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StarfieldScreen implements Screen {
    public Vector2 bottomLeft;
    public final SpaceWallpaperGame game;
    public final ParticleEffect particles;
    public final Array<ParallaxSprite> sprites;
    public Vector2 topLeft;
    public Vector2 topRight;

    public StarfieldScreen(SpaceWallpaperServices spaceWallpaperServices, SpaceWallpaperGame game) {
        this.game = game;
        initSizes();
        this.sprites = new Array<>();
        StringBuilder spaceWallpaperResDirPath = new StringBuilder(spaceWallpaperServices.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).getString("pace_wallpaper_res_dir_path", ""));
        File file = new File(spaceWallpaperResDirPath.toString());
        // Layers load only when the saved path is non-empty and names an existing directory;
        // otherwise only stars are drawn.
        if (!spaceWallpaperResDirPath.toString().equals("") && file.isDirectory()) {
            List files = Arrays.asList(file.listFiles());
            // A fixed sort gives a fixed draw order, and each later file is drawn over the earlier
            // ones.
            Collections.sort(files, new SortComparator(0));
            String prefix = KKStoreTabHostActivity.storagePath + File.separator;
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File entry = (File) it.next();
                String name = entry.getName();
                String relativePath = entry.getAbsolutePath().replace(prefix, "");
                // Only names shaped label_depth.ext become layers: bg_0.5.png strips to bg_0.5,
                // splits into two parts and gives depth 0.5; a name with more underscores is
                // skipped.
                if (name.contains(".") && name.contains("_")) {
                    int length = name.substring(0, name.lastIndexOf(".")).split("_").length;
                    if (length == 2) {
                        try {
                            // A non-numeric depth or a texture that fails to load throws, and the
                            // catch drops just that file.
                            float floatValue = Float.valueOf(name.substring(0, name.lastIndexOf(".")).split("_")[1]).floatValue();
                            Texture texture = new Texture(Gdx.files.absolute(entry.getAbsolutePath()));
                            ParallaxSprite parallaxSprite = new ParallaxSprite(texture);
                            parallaxSprite.depth = floatValue;
                            this.sprites.add(parallaxSprite);
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
        this.particles = new ParticleEffect();
        // The effect file and its images both come from internal assets under space/particles.
        this.particles.load(Gdx.files.internal("space/particles/stars"), Gdx.files.internal("space/particles"));
        ((ParticleEmitter) this.particles.getEmitters().first()).setPosition(((float) game.width) * 0.5f, ((float) game.height) * 0.5f);
        ParticleEmitter particleEmitter = (ParticleEmitter) this.particles.getEmitters().first();
        // A continuous emitter never runs out. Detached particles keep their positions when the
        // emitter is moved on resize.
        particleEmitter.setContinuous(true);
        particleEmitter.setAttached(false);
        particleEmitter.start();
    }

    public final void initSizes() {
        // All three corners start at the same point: the device's tilt at this moment, which
        // render() takes as the rest position of the layers.
        this.topLeft = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.topRight = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.bottomLeft = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
    }

    /** Pixels a layer of depth 1 moves per m/s² of tilt away from the rest position. */
    static final float TILT_SHIFT = 12f;

    /**
     * Draws each layer over the whole screen with some room to spare, shifted against the tilt by
     * its depth (so depth 0 stays put), then the stars on top.
     */
    @Override
    public final void render(float delta) {
        // Tilt is measured from the rest reading, and only topLeft serves as that rest point.
        float tiltX = Gdx.input.getAccelerometerX() - topLeft.x;
        float tiltY = Gdx.input.getAccelerometerY() - topLeft.y;
        // With TILT_SHIFT 12, this is 120 px of margin on each side, so a layer covers the screen
        // while its shift stays within 120 px.
        float room = TILT_SHIFT * 10f;
        SpaceWallpaperGame game = this.game;
        // The projection is taken from the camera every frame, so resizes show up at once.
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        for (ParallaxSprite sprite : sprites) {
            // Depth 0.5 with tiltX 2 gives x = -120 - 2*0.5*12 = -132; tiltY adds to y instead, so
            // vertical shift has the opposite sign of horizontal.
            sprite.setBounds(-room - tiltX * sprite.depth * TILT_SHIFT, -room + tiltY * sprite.depth * TILT_SHIFT,
                    game.width + 2 * room, game.height + 2 * room);
            sprite.draw(game.batch);
        }
        // draw with delta also advances the particles by delta before drawing them.
        particles.draw(game.batch, delta);
        game.batch.end();
    }

    @Override
    public final void show() {
    }

    @Override
    public final void resize(int width, int height) {
        ((ParticleEmitter) particles.getEmitters().first()).setPosition(width * 0.5f, height * 0.5f);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void dispose() {
        // Each layer's Texture was created in the constructor and is released here along with the
        // particle effect.
        for (ParallaxSprite sprite : sprites) {
            sprite.getTexture().dispose();
        }
        particles.dispose();
    }
}
