package androidx.activity;

import android.view.WindowManager;

/** The app's window-cutout helper (its code, kept under this library package name). */
public final class m {
    private m() {
    }

    /** Lets the window draw into the short-edge display cutout. */
    public static void w(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
