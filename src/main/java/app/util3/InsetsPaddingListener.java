/*
 * Pads a view so its content clears the system bars. Left and right padding come from the
 * navigation bar insets, and top padding from the larger of the status bar and display cutout
 * tops. Bottom padding uses the navigation bar inset only when bottomPadding is set, and is 0
 * otherwise.
 */
package app.util3;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final boolean bottomPadding;

    public InsetsPaddingListener(boolean bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        view.setPadding(navigationInsets.left, Math.max(statusBarInsets.top, cutoutInsets.top),
                navigationInsets.right,
                bottomPadding ? navigationInsets.bottom : 0);
        // Returns the insets unconsumed, so child views still receive them.
        return insets;
    }
}
