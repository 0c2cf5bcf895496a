package androidx.core.view;

import android.view.WindowInsetsController;

/** The app's system-bar appearance helpers (its code, kept under this library package name). */
public final class p_2 {
    private static final int LIGHT_BARS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;

    private p_2() {
    }

    /** Dark background: light bar icons. */
    public static void k(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, LIGHT_BARS);
    }

    /** Light background: dark bar icons. */
    public static void B(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(LIGHT_BARS, LIGHT_BARS);
    }
}
