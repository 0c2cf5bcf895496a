/*
 * Shows a DownloadDialogFragment in a fully set-up FragmentActivity and runs the main looper so
 * the fragment transaction and dialog creation complete. It checks that the dialog shows, that its
 * window's decor background is a ColorDrawable of color 0, which is fully transparent in ARGB, and
 * that the fragment has a view. After dismiss and another looper run, the dialog must be gone or
 * hidden.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogFragmentTest {
    @Test
    public void showsTransparentDownloadingDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadDialogFragment dialog = new DownloadDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "download");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        ColorDrawable background = (ColorDrawable) dialog.getDialog().getWindow().getDecorView().getBackground();
        assertEquals(0, background.getColor());
        assertNotNull(dialog.requireView());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
