/*
 * Checks that IconShapeHelper renders icons in the shape stored through IconShapePrefs.
 * IconShapeCache.prepare has to run after the setting is written so that the new shape is used.
 * The circle case turns a red 96x96 icon into a 48x48 result with a transparent corner and a blue
 * outline at the left edge. The customize case compares a corner radius of 0 with a radius of 50.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.IconShapePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconShapeHelperTest {

    /** The icon layout screen's preview: prepare from the settings, then render each icon. */
    @Test
    public void previewIconIsCutToTheStoredShapeAndOutlined() {
        Context context = RuntimeEnvironment.getApplication();
        IconShapePrefs.setShapeType(context, "circle");
        IconShapeCache.prepare(context);

        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // The output takes its 48-pixel size from the constructor, not from the 96-pixel source.
        Bitmap out = new IconShapeHelper(context, 48).render(icon, 0f, Color.BLUE);

        assertEquals(48, out.getWidth());
        assertEquals(Color.RED, out.getPixel(24, 24));
        // (2,2) is about sqrt(22² + 22²) ≈ 31 pixels from the centre (24,24), outside a circle of
        // radius 24.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        assertEquals(Color.BLUE, out.getPixel(1, 24));
    }

    /** The corner-radius setting stores "customize" and a path; the preview follows its radius. */
    @Test
    public void customizeRendersTheStoredCornerRadius() {
        Context context = RuntimeEnvironment.getApplication();
        IconShapePrefs.setShapeType(context, "customize");
        IconShapeCache.prepare(context);

        Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        IconShapeHelper helper = new IconShapeHelper(context, 100);

        assertEquals(Color.RED, helper.render(icon, 0f, 0).getPixel(1, 1));
        // With radius 50 on a 100-pixel square, (4,4) is sqrt(46² + 46²) ≈ 65 from the corner
        // arc's centre (50,50), so it is cut away. With radius 0, (1,1) keeps its red.
        assertEquals(0, Color.alpha(helper.render(icon, 50f, 0).getPixel(4, 4)));
    }
}
