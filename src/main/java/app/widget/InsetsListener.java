/*
 * Turns window insets into padding on two views. The view this listener is attached to takes the
 * side navigation-bar insets and a top inset, and the stored view takes the bottom navigation-bar
 * inset.
 */
package app.widget;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final View view;

    public InsetsListener(View view) {
        this.view = view;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.displayCutout());
        Insets insets3 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        // The larger of status bar and cutout wins, e.g. status 63 and cutout 80 gives top padding
        // 80; bottom is 0 here because the stored view pads the bottom.
        view.setPadding(insets3.left, Math.max(insets.top, insets2.top), insets3.right, 0);
        View view2 = this.view;
        view2.setPadding(view2.getPaddingLeft(), 0, view2.getPaddingRight(), insets3.bottom);
        // The insets are returned as received, so views further down the hierarchy still get them.
        return windowInsetsCompat;
    }
}
