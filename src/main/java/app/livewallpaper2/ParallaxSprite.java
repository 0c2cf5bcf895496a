/*
 * Adds to a libGDX Sprite a depth value that StarfieldScreen multiplies into its tilt shift.
 */
package app.livewallpaper2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class ParallaxSprite extends Sprite {
    public float depth;

    public ParallaxSprite(Texture texture) {
        super(texture);
    }
}
