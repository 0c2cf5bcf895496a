/*
 * Checks two IconShapePrefs routines. One reads the corner radius back from a shape path saved in
 * the default shared preferences. The other unzips a pack into a folder without writing entries
 * whose names climb out of it.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IconShapePrefsTest {

    @Test
    public void customCornerRadiusIsReadBackFromTheSavedPath() {
        Context context = RuntimeEnvironment.getApplication();
        // With no path saved, the radius reads as 0.
        assertEquals(0f, IconShapePrefs.getShapeRadius(context), 0f);
        // The corner seekbar of the icon layout screen saves this path at progress 40.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("icon_custom_path", "M20.0,0 H80.0 A20.0,20.0 0 0 1 100,20.0 Z").commit();
        // The arc in the saved path has radius 20, and that is the value read back.
        assertEquals(20f, IconShapePrefs.getShapeRadius(context), 0f);
    }

    @Test
    public void unzipKeepsEntriesInsideTheTargetDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getCacheDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a/b.txt"));
            out.write("icon".getBytes());
            // Written as named, this entry would land in the parent of the target folder.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write("x".getBytes());
        }
        File dir = new File(context.getCacheDir(), "icons/pack");
        IconShapePrefs.saveAbsolutePath(zip, dir.getAbsolutePath());
        assertTrue(new File(dir, "a/b.txt").isFile());
        // Only the contained entry is written; the escaping one must not appear beside the pack
        // folder.
        assertFalse(new File(dir.getParentFile(), "escaped.txt").exists());
    }
}
