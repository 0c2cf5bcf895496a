/*
 * Static helpers that switch the status and navigation bars together between light and dark icons,
 * each with a single WindowInsetsController call.
 */
package androidx.core.view;

import android.view.WindowInsetsController;

/** The app's system-bar appearance helpers (its code, kept under this library package name). */
public final class SystemBarAppearance {
    /**
     * The mask covers both light-bar flags, so each call sets or clears them together and leaves
     * the other appearance bits untouched.
     */
    private static final int LIGHT_BARS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;

    private SystemBarAppearance() {
    }

    /** Dark background: light bar icons. */
    public static void useLightIcons(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, LIGHT_BARS);
    }

    /** Light background: dark bar icons. */
    public static void useDarkIcons(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(LIGHT_BARS, LIGHT_BARS);
    }
}
