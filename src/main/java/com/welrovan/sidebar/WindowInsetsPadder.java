/*
 * Applies window insets as padding: the stored view is pushed below the status bar or cutout, and
 * the listener's own view is padded clear of the navigation bar on its left, right and bottom
 * edges. Insets are returned unconsumed.
 */
package com.welrovan.sidebar;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the given view below the status bar / cutout and the inset view above the navigation bar.
 */
public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {
    public final View paddedView;

    public WindowInsetsPadder(View paddedView) {
        this.paddedView = paddedView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets waterfallInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        if (paddedView != null) {
            // Uses the larger top inset, e.g. a 24 px status bar and a 40 px cutout give 40 px of
            // padding.
            paddedView.setPadding(0, Math.max(statusBarsInsets.top, waterfallInsets.top), 0, 0);
        }
        view.setPadding(navigationBarsInsets.left, 0, navigationBarsInsets.right, navigationBarsInsets.bottom);
        return insets;
    }
}
