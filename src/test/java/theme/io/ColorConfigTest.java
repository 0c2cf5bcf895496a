/*
 * Applies an icon adapter through IconColorManager, then checks two things: the JSON text is
 * stored byte for byte in the color_iconPack_select file, and its icon_shape becomes the chosen
 * shape. It then applies an adapter with no icon_shape, which gives squircle. Last, it applies
 * text that is not JSON: ColorConfig.apply returns false and the file keeps the last adapter that
 * was accepted.
 */
package theme.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lib.request.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.image.IconShapePrefs;

@RunWith(RobolectricTestRunner.class)
public class ColorConfigTest {
    @Test
    public void anIconAdapterBecomesTheSelectedIconPackWithItsShape() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String adapter = "{\"id\":\"3\",\"icon_shape\":\"teardrop\",\"icon_pack_name\":\"gradient\"}";
        IconColorManager.Companion.apply(context, adapter);
        File selected = PrefUtils.Companion.getResFile(context, "color_iconPack_select");
        assertEquals(adapter, new String(Files.readAllBytes(selected.toPath()), "UTF-8"));
        assertEquals("teardrop", IconShapePrefs.getShapeType(context));

        assertTrue(ColorConfig.apply(context, "{\"id\":\"4\"}"));
        assertEquals("squircle", IconShapePrefs.getShapeType(context));
        assertFalse(ColorConfig.apply(context, "not json"));
        assertEquals("{\"id\":\"4\"}", new String(Files.readAllBytes(selected.toPath()), "UTF-8"));
    }
}
