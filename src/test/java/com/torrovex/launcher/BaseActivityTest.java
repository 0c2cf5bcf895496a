/*
 * Checks that an activity built on BaseActivity turns window insets into padding on its decor
 * view. An empty subclass is used, so everything the test sees comes from BaseActivity.
 */
package com.torrovex.launcher;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class Screen extends BaseActivity {
    }

    @Test
    public void windowInsetsBecomeThePaddingOfTheContent() {
        // setup() attaches the decor view, so insets dispatched to it reach the listener
        // BaseActivity installs.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0))
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 80, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(12, 0, 14, 126))
                .build();
        ViewCompat.dispatchApplyWindowInsets(decor, insets);
        // The top takes the larger of the status bar's 63 and the cutout's 80, so 80; left 12,
        // right 14 and bottom 126 come from the navigation bars alone.
        assertEquals(80, decor.getPaddingTop());
        assertEquals(12, decor.getPaddingLeft());
        assertEquals(14, decor.getPaddingRight());
        assertEquals(126, decor.getPaddingBottom());
    }
}
