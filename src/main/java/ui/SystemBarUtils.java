/*
 * Edge-to-edge helpers. The setup methods make a bar transparent and let the window draw under it,
 * and applyInsets then pads content views back clear of the bars.
 */
package ui;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/** Edge-to-edge helpers: content drawn behind transparent system bars, padded clear of them. */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    /**
     * Pads the view by the system bars (and a display cutout) whenever insets arrive. padTop false
     * leaves the top edge under the status bar.
     */
    public static void applyInsets(View view, boolean padTop) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Combining system bars with the cutout gives, on each side, the larger of the two
            // insets.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            // setPadding replaces the view's existing padding, including any padding set in XML.
            v.setPadding(bars.left, padTop ? bars.top : 0, bars.right, bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requests a dispatch so the listener runs even if the view is already attached.
        ViewCompat.requestApplyInsets(view);
    }

    /** Lays the window out behind a transparent status bar. */
    public static void setupStatusBar(Window window) {
        // Both setup methods turn decor fitting off, so either one alone already gives an
        // edge-to-edge layout.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Lays the window out behind a transparent navigation bar. */
    public static void setupNavigationBar(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
