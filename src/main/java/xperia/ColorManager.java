/*
 * Derives the wave band colours of a wave wallpaper from its background image and reports whether
 * that image exists on disk. The constructor fixes the band count from the variant string.
 * loadColors then averages the image's colour, keeps its hue and saturation, spreads brightness
 * and alpha across the bands, and caches the result in waveColors.
 */
package xperia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

/**
 * The look of one wave wallpaper: its background picture and its variant. The variant is the
 * number of wave bands ("5", "2", "3" for the Z01, Z02 and Z03 wallpapers); the bands take their
 * colours from the background's average colour, lighter towards the front.
 */
public final class ColorManager {
    static final int DEFAULT_COLOR = 0xFF1565C0;

    public final String backgroundPath;
    public final int waveCount;
    /** ARGB colour of each band, back to front. */
    public int[] waveColors;

    public ColorManager(String backgroundPath, String variant) {
        this.backgroundPath = backgroundPath;
        int count;
        try {
            // A null or non-numeric variant makes parseInt throw, giving 3 bands; max then keeps a
            // zero or negative count at 1.
            count = Integer.parseInt(variant);
        } catch (NumberFormatException e) {
            count = 3;
        }
        this.waveCount = Math.max(1, count);
    }

    /** Whether the background picture is there to be drawn. */
    public boolean hasBackground() {
        // isFile is false for a directory as well as a missing path.
        return backgroundPath != null && !backgroundPath.isEmpty() && new File(backgroundPath).isFile();
    }

    /** Works out the band colours from the background picture (or a default blue without one). */
    public int[] loadColors() {
        int base = hasBackground() ? averageColor(backgroundPath) : DEFAULT_COLOR;
        int[] colors = new int[waveCount];
        float[] hsv = new float[3];
        Color.colorToHSV(base, hsv);
        for (int i = 0; i < waveCount; i++) {
            float[] band = hsv.clone();
            // Front bands are lighter and more opaque.
            float t = waveCount == 1 ? 1f : i / (float) (waveCount - 1);
            // With 3 bands and a base value of 0.5, the values are 0.3, 0.5 and 0.7 and the alphas
            // are 96, 144 and 192.
            band[2] = Math.min(1f, hsv[2] * 0.6f + 0.4f * t);
            int alpha = (int) (96 + 96 * t);
            colors[i] = Color.HSVToColor(alpha, band);
        }
        waveColors = colors;
        return colors;
    }

    static int averageColor(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at 1/16 of each side keeps memory low, and the filtered 1x1 scale then averages
        // the reduced image.
        options.inSampleSize = 16;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return DEFAULT_COLOR;
        }
        Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        // Alpha is forced to full, so a transparent image still gives an opaque base colour.
        int color = pixel.getPixel(0, 0) | 0xFF000000;
        bitmap.recycle();
        return color;
    }
}
