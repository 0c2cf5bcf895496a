/*
 * Both colour fields are fixed at construction from the same rgb value; readers on older systems
 * have to use colorInt, since color is null there.
 */
package palette;

import android.graphics.Color;

import app.image.IconShapePrefs;

/**
 * One colour of a generated palette and the number of pixels it stands for. color is set only
 * where android.graphics.Color objects exist (API 26); colorInt always.
 */
public final class Swatch {
    public final Color color;
    public final int colorInt;
    public final int count;

    public Swatch(int rgb, int count) {
        this.colorInt = rgb;
        this.count = count;
        this.color = IconShapePrefs.useColorObjects() ? Color.valueOf(rgb) : null;
    }
}
