/*
 * A static-only helper that edits the passed LayoutParams in place, so the change takes effect
 * only once those params are applied to the window.
 */
package androidx.activity;

import android.view.WindowManager;

/** The app's window-cutout helper (its code, kept under this library package name). */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    /** Lets the window draw into the short-edge display cutout. */
    public static void setShortEdgesMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
