/*
 * Checks that the launcher settings rows for the icon studio, icon shape and sidebar each start
 * their own screen, that the sidebar screen's switch stores its preference and enables or disables
 * the tool rows, and that an upward TriangleShape paints its apex at the top. The openRow helper
 * is the shared path for the first two tests: it clicks a row, checks the intent that was
 * recorded, and then starts that screen from the same intent.
 */
package com.torrovex.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.galnerel.edit.studio.HomeActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SiderBarConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings rows of the icon studio, the icon shape and the sidebar, and the sidebar's switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEntriesTest {

    /**
     * Builds a fresh settings activity on each call, so no state carries over between rows. It
     * reads the intent the click recorded, asserts that it targets the screen's class, starts that
     * screen with the same intent, and fails if the screen finishes itself during setup.
     */
    private static <T extends Activity> T openRow(int row, Class<T> screen) {
        LauncherSettingActivity settings = Robolectric.buildActivity(LauncherSettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(started.isFinishing());
        return started;
    }

    @Test
    public void rowsStartTheStudioAndTheIconShapeScreen() {
        openRow(R.id.setting_icon_studio, HomeActivity.class);
        openRow(R.id.setting_icon_shape, IconShapeSettingActivity.class);
    }

    /** The sidebar switch saves pref_desktop_enable_side_bar and locks or frees the tool rows. */
    @Test
    public void sidebarSwitchIsSavedAndLocksTheRows() {
        SiderBarConfigActivity screen = openRow(R.id.setting_sidebar, SiderBarConfigActivity.class);
        // The content frame's first child is the screen's layout root, and the switch is expected
        // to be that root's first child, so a change in layout order breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        CompoundButton enable = (CompoundButton) root.getChildAt(0);
        assertTrue(enable.isChecked());
        com.welrovan.sidebar.SidebarScreensTest.assertReadable(screen, enable);
        // The adapter is expected to hold seven tool rows.
        assertEquals(7, screen.adapter.getCount());
        enable.performClick();
        // The default here is true, so the assertion passes only if the click actually stored
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("pref_desktop_enable_side_bar", true));
        assertFalse(screen.adapter.enabled);
        assertFalse(screen.adapter.isEnabled(0));
        enable.performClick();
        // The default is now false, so only a stored true passes, which proves the second click
        // wrote the preference back.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("pref_desktop_enable_side_bar", false));
        assertTrue(screen.adapter.isEnabled(0));
    }

    /** TriangleShape.create with pointUp true draws its apex at the top edge. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void triangleShapePointingUpHasItsApexAtTheTop() {
        TriangleShape shape = TriangleShape.create(10, 10, true);
        shape.resize(10, 10);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888);
        shape.draw(new android.graphics.Canvas(bitmap), new android.graphics.Paint());
        // A triangle whose apex is at the top is narrow near the top edge, so a pixel near the
        // top-left corner stays transparent, while a pixel near the bottom-left falls inside the
        // wide base and is fully opaque.
        assertEquals(0, android.graphics.Color.alpha(bitmap.getPixel(1, 1)));
        assertEquals(255, android.graphics.Color.alpha(bitmap.getPixel(1, 8)));
    }
}
